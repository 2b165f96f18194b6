package com.solsaza.sj.adapter.liantong_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.goods_list.GoodsListWo_Bean;

import java.util.List;

/**
 * Category list of the plans popup; each row shows the category name.
 */
public class PopupWindow_Adapter extends BaseAdapter {
    private Context context;
    List<GoodsListWo_Bean.ResultBean.CateListBean> list;

    public PopupWindow_Adapter(Context context, List<GoodsListWo_Bean.ResultBean.CateListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name_text, null);
            viewHolder.tv_name_text = (TextView) convertView.findViewById(R.id.tv_name_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name_text.setText(list.get(i).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name_text;
    }
}
