/*
 * Lists repair categories, each row showing the category name and a logo image that Glide loads
 * from the item's logo value. Rows are recycled through a ViewHolder kept in the view's tag. The
 * adapter only reads the list it is given. getItem returns null and getItemId returns 0, so
 * callers get no item or id back from it.
 */
package com.solsaza.sj.adapter.weixiu;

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
import com.solsaza.sj.bean.wei_xiu.WeiXiu_Bean;

import java.util.List;

public class WeiXiu_Adapter extends BaseAdapter {
    List<WeiXiu_Bean.ResultBean> resultBeen;
    private Context context;

    public WeiXiu_Adapter(Context context, List<WeiXiu_Bean.ResultBean> resultBeen) {
        this.context = context;
        this.resultBeen = resultBeen;
    }

    @Override
    public int getCount() {
        return resultBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new row and ViewHolder are made only when no recycled view is passed in.
            convertView = LayoutInflater.from(context).inflate(R.layout.wei_xiu_item, null);
            viewHolder.wei_xiu_type = convertView.findViewById(R.id.wei_xiu_type);
            viewHolder.wei_xiu_photo = convertView.findViewById(R.id.wei_xiu_photo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.wei_xiu_type.setText(resultBeen.get(i).getName());
        // If the load fails, Glide shows the launcher icon instead. Disk caching is turned off, so
        // logos are not kept on disk between loads.
        Glide.with(context).load(resultBeen.get(i).getLogo()).error(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.wei_xiu_photo);
        return convertView;
    }

    private class ViewHolder {
        TextView wei_xiu_type;
        ImageView wei_xiu_photo;
    }
}
