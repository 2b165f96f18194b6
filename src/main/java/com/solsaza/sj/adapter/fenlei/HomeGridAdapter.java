/*
 * Feeds a grid with the sub-items of one category. Each cell is inflated from item_goods_fenlei
 * once and reused through a ViewHolder tag. getView loads the sub-item image with Glide, showing
 * the round launcher icon while it loads and if it fails, and then sets the name. A null list
 * counts as empty.
 */
package com.solsaza.sj.adapter.fenlei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.fenlei.FenLei_Bean;

import java.util.List;

/**
 * Right grid of the categories tab: the sub-items (tmenu) of the chosen category, an image and a
 * name per cell.
 */
public class HomeGridAdapter extends BaseAdapter {
    Context context;
    List<FenLei_Bean.ResultBean.TmenuBean> tmenuList;

    /**
     * The list is kept by reference. getItem and getView index it directly, so they are only
     * reached for positions below getCount, which never happens when the list is null.
     */
    public HomeGridAdapter(Context context, List<FenLei_Bean.ResultBean.TmenuBean> tmenuList) {
        this.context = context;
        this.tmenuList = tmenuList;
    }

    @Override
    public int getCount() {
        // A category may come without sub-items; it shows an empty grid.
        return tmenuList == null ? 0 : tmenuList.size();
    }

    @Override
    public Object getItem(int position) {
        return tmenuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no view to recycle, the row layout is inflated and its two views are cached. A
        // recycled view hands back its holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_fenlei, null);
            viewHolder.iv_goodsLogo = convertView.findViewById(R.id.iv_goodsLogo);
            viewHolder.tv_goodsTitle = convertView.findViewById(R.id.tv_goodsTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The same placeholder and error drawable are used, so a cell looks the same while loading
        // as after a failed load.
        Glide.with(context).load(tmenuList.get(position).getImage())
                .placeholder(R.mipmap.ic_launcher_round)
                .error(R.mipmap.ic_launcher_round)
                .into(viewHolder.iv_goodsLogo);
        viewHolder.tv_goodsTitle.setText(tmenuList.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_goodsLogo;
        TextView tv_goodsTitle;
    }
}
