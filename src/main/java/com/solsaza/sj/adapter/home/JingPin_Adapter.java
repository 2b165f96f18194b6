/*
 * Shows goods rows in the tejia_item layout from one of two sources that the constructor picks. It
 * reads the Home_Bean NewBean list, or a GoodsListWo_Bean goods list when sta is 1. getCount and
 * getView both branch on sta, so only one of the two lists is ever read, and the other field stays
 * null. Each row shows an image, the goods name and the price after a ￥ sign.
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
import com.solsaza.sj.bean.goods_list.GoodsListWo_Bean;
import com.solsaza.sj.bean.home.Home_Bean;

import java.util.List;

public class JingPin_Adapter extends BaseAdapter {
    Context context;
    List<Home_Bean.ResultBean.NewBean> newBeanList;
    /**
     * The two-argument constructor leaves this at its default of 0, which makes every branch
     * choose newBeanList.
     */
    int sta;
    List<GoodsListWo_Bean.ResultBean.GoodsListBean> goodsListBean;

    public JingPin_Adapter(Context context, List<Home_Bean.ResultBean.NewBean> newBeanList) {
        this.context = context;
        this.newBeanList = newBeanList;
    }

    /**
     * Only sta equal to 1 makes the adapter read goodsListBean. With any other value it reads
     * newBeanList, which this constructor does not set.
     */
    public JingPin_Adapter(int sta, Context context, List<GoodsListWo_Bean.ResultBean.GoodsListBean> goodsListBean) {
        this.context = context;
        this.sta = sta;
        this.goodsListBean = goodsListBean;
    }

    @Override
    public int getCount() {
        // Example: built with (1, ctx, a list of 5), this returns 5. Built with the two-argument
        // constructor and a list of 3, it returns 3.
        return sta == 1 ? goodsListBean.size() : newBeanList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.tejia_item, null);
            viewHolder.original_img = convertView.findViewById(R.id.original_img);
            viewHolder.tv_pictureAndContent = convertView.findViewById(R.id.tv_pictureAndContent);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Tejia_ViewHolder) convertView.getTag();
        }
        // This uses the same sta test as getCount, so the rows drawn always come from the list
        // that was counted.
        if (sta == 1) {
            // Round launcher icon while loading and on failure; no disk cache, so images are
            // fetched again once they leave memory.
            Glide.with(context).load(goodsListBean.get(position).getOriginal_img())
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.original_img);
            viewHolder.tv_pictureAndContent.setText(goodsListBean.get(position).getGoods_name());
            // The price string from the bean is shown as it is, after the ￥ sign.
            viewHolder.tv_price.setText("￥" + goodsListBean.get(position).getShop_price());
        } else {
            Glide.with(context).load(newBeanList.get(position).getOriginal_img())
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.original_img);
            viewHolder.tv_pictureAndContent.setText(newBeanList.get(position).getGoods_name());
            viewHolder.tv_price.setText("￥" + newBeanList.get(position).getShop_price());
        }
        return convertView;
    }

    class Tejia_ViewHolder {
        ImageView original_img;
        TextView tv_pictureAndContent;
        TextView tv_price;
    }
}
