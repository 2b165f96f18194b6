/*
 * Adapts a list of brand entries to grid cells. Each cell inflates item_brand_grid once and caches
 * its two views in a ViewHolder tag. Each getView call loads the brand logo with Glide, shows the
 * launcher icon if that load fails, and writes the brand name. Positions double as item ids.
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
import com.solsaza.sj.R;
import com.solsaza.sj.bean.goods_list.GoodsList_Bean;

import java.util.List;

/**
 * Brand grid above a goods list: a logo and a name per cell. The activity highlights the tapped
 * cell through its ll_commodity_Logo container.
 */
public class List_GridAdapter extends BaseAdapter {
    Context context;
    List<GoodsList_Bean.ResultBean.BrandListBean> brandList;

    /**
     * The list is kept by reference, so later changes to it show after a notify call. It must not
     * be null, because getCount calls size on it.
     */
    public List_GridAdapter(Context context, List<GoodsList_Bean.ResultBean.BrandListBean> brandList) {
        this.context = context;
        this.brandList = brandList;
    }

    @Override
    public int getCount() {
        return brandList.size();
    }

    @Override
    public Object getItem(int position) {
        return brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no cell to reuse, so the layout is inflated and its
        // views are cached in the tag. Otherwise the cached holder is read back and findViewById
        // is skipped.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_grid, null);
            viewHolder.iv_brand_logo = convertView.findViewById(R.id.iv_brand_logo);
            viewHolder.tv_brand_name = convertView.findViewById(R.id.tv_brand_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The background of ll_commodity_Logo is left alone here: it carries the activity's
        // highlight.
        Glide.with(context).load(brandList.get(position).getLogo())
                .error(R.mipmap.ic_launcher)
                .into(viewHolder.iv_brand_logo);
        viewHolder.tv_brand_name.setText(brandList.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_brand_logo;
        TextView tv_brand_name;
    }
}
