/*
 * Shows one coupon per row from the listview_coupon layout: its amount, its end of validity, its
 * category name, and a background image chosen by the coupon's type. Rows are recycled through a
 * ViewHolder whose fields ButterKnife fills from the @Bind ids when the holder is built.
 */
package com.solsaza.sj.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyCouponBean;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<MyCouponBean.ResultBean.ListBean> listBeen;

    public CouponAdapter(Context context, List<MyCouponBean.ResultBean.ListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        // The list must not be null here. An empty list gives zero rows.
        return listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // The position serves as both the item and the id, so these values match a given coupon
        // only while the list keeps its order.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_coupon, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvNum.setText(listBeen.get(position).getMoney());
        // The fixed prefix is joined to the end time exactly as the bean returns it, with no date
        // formatting here.
        viewHolder.tvValidity.setText("有效期：" + listBeen.get(position).getUse_end_time());
        viewHolder.tvContent.setText(listBeen.get(position).getCat_name());
        // Types 0, 1 and 2 pick the weishiyong, yishiyong and yiguoqi backgrounds. Any other type
        // leaves the image untouched, so a recycled row keeps the background of the entry it
        // showed before.
        if (listBeen.get(position).getType() == 0) {
            viewHolder.imgCouponbg.setImageDrawable(context.getResources().getDrawable(R.drawable.weishiyong));
        } else if (listBeen.get(position).getType() == 1) {
            viewHolder.imgCouponbg.setImageDrawable(context.getResources().getDrawable(R.drawable.yishiyong));

        } else if (listBeen.get(position).getType() == 2) {
            viewHolder.imgCouponbg.setImageDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_couponbg)
        ImageView imgCouponbg;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.tv_validity)
        TextView tvValidity;
        @Bind(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
