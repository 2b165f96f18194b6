/*
 * Shows coupons as rows with an amount after a yuan sign, a category name and a radio button. At
 * most one position is marked at a time: setSelectID stores it, and getView checks the radio at
 * that position and unchecks every other. Row views are inflated once from popup_list_coupon and
 * reused through a ViewHolder tag.
 */
package com.solsaza.sj.adapter.sureorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.you_hui_quan.QuanBean;

import java.util.List;

/*
优惠券Adapter
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * -1 matches no position, so no radio is checked until setSelectID is called.
     */
    private int selectID = -1;
    List<QuanBean.ResultBean> quanList;

    /**
     * The list is kept by reference and must not be null, because getCount calls size on it.
     */
    public CouponAdapter(Context context, List<QuanBean.ResultBean> quanList) {
        this.context = context;
        this.quanList = quanList;
    }

    @Override
    public int getCount() {
        return quanList.size();
    }

    @Override
    public Object getItem(int i) {
        return quanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its three views are cached. A recycled row takes its holder
        // from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.popup_list_coupon, null);
            viewHolder.tvJizhe = view.findViewById(R.id.tv_jizhe);
            viewHolder.tvShengqian = view.findViewById(R.id.tv_shengqian);
            viewHolder.radio = view.findViewById(R.id.radio);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set the radio, because a recycled row may still be checked.
        if (selectID == i) {
            viewHolder.radio.setChecked(true);
        } else {
            viewHolder.radio.setChecked(false);
        }
        // String concatenation turns the amount into text, so a money value of 5 shows as ￥5.
        viewHolder.tvJizhe.setText("￥" + quanList.get(i).getMoney());
        viewHolder.tvShengqian.setText(quanList.get(i).getCat_name());
        return view;
    }

    /**
     * Only stores the position. Call notifyDataSetChanged afterwards to redraw the radios.
     */
    public void setSelectID(int selectID) {
        // Passing -1 clears the mark, because no position equals it.
        this.selectID = selectID;
    }

    class ViewHolder {
        TextView tvJizhe;
        TextView tvShengqian;
        RadioButton radio;
    }
}
