/*
 * Shows each category entry of a Home_Bean result as an icon and a name in the item_goods_fenlei
 * layout. A FenLei_ViewHolder is built and stored as the tag only when a new row is inflated.
 * Every getView call rebinds both views for its position, so recycled rows never keep the previous
 * entry's name.
 */
package com.solsaza.sj.adapter.home;

import android.app.Activity;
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

public class GoodsFenLei_Adapter extends BaseAdapter {
    Context context;
    Activity mActivity;
    List<Home_Bean.ResultBean.CategoryBean> categoryBeanList;

    public GoodsFenLei_Adapter(Activity mActivity, Context context, List<Home_Bean.ResultBean.CategoryBean> categoryBeanList) {
        this.context = context;
        this.categoryBeanList = categoryBeanList;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // The list must not be null. Its size is the row count.
        return categoryBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId give no per-row data, so callers must read the category from their
        // own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FenLei_ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FenLei_ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_fenlei, null);
            // The lookups happen once per inflated row and are reused through the tag afterwards.
            viewHolder.iv_goodsLogo = convertView.findViewById(R.id.iv_goodsLogo);
            viewHolder.tv_goodsTitle = convertView.findViewById(R.id.tv_goodsTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FenLei_ViewHolder) convertView.getTag();
        }
        // A round launcher icon shows while the image loads and if the load fails. With the disk
        // cache turned off, images are fetched again once they are evicted from memory.
        Glide.with(context).load(categoryBeanList.get(position).getImage())
                .placeholder(R.mipmap.ic_launcher_round)
                .error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(viewHolder.iv_goodsLogo);
        viewHolder.tv_goodsTitle.setText(categoryBeanList.get(position).getName());
        return convertView;
    }

    class FenLei_ViewHolder {
        ImageView iv_goodsLogo;
        TextView tv_goodsTitle;
    }
}
