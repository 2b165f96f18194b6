/*
 * Shows the HotBean list of a Home_Bean result, one row per entry in the tejia_item layout, with
 * an image, the name and a price after a ￥ sign. A Tejia_ViewHolder caches the three child views
 * when a row is first inflated and is read back from the tag on reuse. As a result, each getView
 * call only rebinds the data.
 */
package com.solsaza.sj.adapter.home;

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
import com.solsaza.sj.bean.home.Home_Bean;

import java.util.List;

public class TeJia_Adapter extends BaseAdapter {
    Context context;
    List<Home_Bean.ResultBean.HotBean> hotBeanList;

    public TeJia_Adapter(Context context, List<Home_Bean.ResultBean.HotBean> hotBeanList) {
        this.context = context;
        this.hotBeanList = hotBeanList;
    }

    @Override
    public int getCount() {
        // The list must not be null. An empty list gives zero rows.
        return hotBeanList.size();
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
        Tejia_ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new Tejia_ViewHolder();
            // With a null parent, the root's layout parameters from the XML are dropped, and the
            // list supplies default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.tejia_item, null);
            viewHolder.original_img = convertView.findViewById(R.id.original_img);
            viewHolder.tv_pictureAndContent = convertView.findViewById(R.id.tv_pictureAndContent);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set above, so no lookups are repeated.
            viewHolder = (Tejia_ViewHolder) convertView.getTag();
        }
        // Glide shows the round launcher icon while loading and if the load fails. No disk cache
        // is kept, so an image no longer in memory is fetched again on each bind.
        Glide.with(context).load(hotBeanList.get(position).getOriginal_img())
                .placeholder(R.mipmap.ic_launcher_round)
                .error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(viewHolder.original_img);
        viewHolder.tv_pictureAndContent.setText(hotBeanList.get(position).getGoods_name());
        viewHolder.tv_price.setText("￥" + hotBeanList.get(position).getShop_price());
        return convertView;
    }

    class Tejia_ViewHolder {
        ImageView original_img;
        TextView tv_pictureAndContent;
        TextView tv_price;

    }
}
