/*
 * Feeds a list or grid with one row per goods entry, built from the commodity_grid_item layout.
 * getView inflates a row only when no recycled view is offered and caches its child views in a
 * ViewHolder stored as the view's tag. It then rebinds the entry at that position: the
 * commodity_quan icon's visibility, the name, price and remark, and an image loaded by Glide. The
 * constructor stores the caller's list itself, so changes the caller makes to it later reach the
 * rows after notifyDataSetChanged.
 */
package com.solsaza.sj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.goods_list.GoodsList_Bean;

import java.util.List;

public class CommodityList_Adapter extends BaseAdapter {

    Context context;
    List<GoodsList_Bean.ResultBean.GoodsListBean> goodsList;

    public CommodityList_Adapter(Context context, List<GoodsList_Bean.ResultBean.GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view draws nothing. The other methods do not
        // check for null and are only reached for positions below this count.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the root layout's own layout parameters from the XML are dropped
            // and the list assigns default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.commodity_grid_item, null);
            viewHolder.commodity_photo = convertView.findViewById(R.id.commodity_photo);
            viewHolder.commodity_quan = convertView.findViewById(R.id.commodity_quan);
            viewHolder.commodity_buyCar = convertView.findViewById(R.id.commodity_buyCar);
            viewHolder.commodity_title = convertView.findViewById(R.id.commodity_title);
            viewHolder.commodity_content = convertView.findViewById(R.id.commodity_content);
            viewHolder.commodity_price = convertView.findViewById(R.id.commodity_price);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder attached by setTag above, so this cast
            // holds as long as only rows made by this adapter are handed back.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may still show the icon state
        // of the entry it held before.
        if (goodsList.get(position).getIs_use_quan() == 1) {
            viewHolder.commodity_quan.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commodity_quan.setVisibility(View.GONE);
        }

        viewHolder.commodity_title.setText(goodsList.get(position).getGoods_name());
        viewHolder.commodity_price.setText(goodsList.get(position).getShop_price());
        viewHolder.commodity_content.setText(goodsList.get(position).getGoods_remark());
        // The disk cache is turned off, so an image that is no longer in memory is fetched again
        // on each bind. The launcher icon is shown if the load fails.
        Glide.with(context).load(goodsList.get(position).getOriginal_img())
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(viewHolder.commodity_photo);
        return convertView;
    }

    /**
     * Keeps the row's child views so the findViewById lookups run once per inflated row rather
     * than on every getView call.
     */
    class ViewHolder {
        ImageView commodity_photo;
        ImageView commodity_quan;
        ImageView commodity_buyCar;
        TextView commodity_title;
        TextView commodity_content;
        TextView commodity_price;


    }
}
