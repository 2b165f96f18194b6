/*
 * Shows the goods of a single order inside an order row. Each goods item gets a row with a product
 * image loaded by Glide, plus name, spec, price and quantity. MyOrderInfoAdapter creates one
 * instance per bound order row. It sets the instance on the row's MyListView, which then asks for
 * getCount and getView.
 */
package com.solsaza.sj.adapter.orderinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyOrderBean;

import java.util.List;

public class MyOrderInfoChildAdapter extends BaseAdapter {
    private Context context;
    /**
     * Goods list of one order, held as passed in. Row count and content both come from it.
     */
    private List<MyOrderBean.ResultBean.GoodsListBean> goodsListBeen;

    public MyOrderInfoChildAdapter(Context context, List<MyOrderBean.ResultBean.GoodsListBean> goodsListBeen) {
        this.context = context;
        this.goodsListBeen = goodsListBeen;

    }
    @Override
    public int getCount() {
        // One row per goods entry. There is no null check here, unlike the outer adapter's
        // getCount.
        return goodsListBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates listview_orderchildinfo only when there is no recycled view, and keeps the
        // holder in the tag to reuse later.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_orderchildinfo, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Glide loads the image from the original_img value into the recycled ImageView. Later
        // loads into the same view replace earlier ones.
        Glide.with(context).load(goodsListBeen.get(i).getOriginal_img()).into(viewHolder.imgCommodity);
        viewHolder.tvContent.setText(goodsListBeen.get(i).getGoods_name());
        viewHolder.tvModel.setText(goodsListBeen.get(i).getSpec_key_name());
        // Price and quantity are plain concatenations. For example, price 12.5 gives "￥12.5" and
        // quantity 2 gives "X2".
        viewHolder.tvPrice.setText("￥"+goodsListBeen.get(i).getGoods_price());
        viewHolder.tvNum.setText("X"+goodsListBeen.get(i).getGoods_num());
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.img_commodity)
        ImageView imgCommodity;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_model)
        TextView tvModel;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_num)
        TextView tvNum;

        ViewHolder(View view) {
            // Binds the five annotated fields from the goods row view.
            ButterKnife.bind(this, view);
        }
    }

}
