package com.solsaza.sj.adapter.liantong_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.lian_tong_wo.SelectCity_Bean;

import java.util.List;

/**
 * Spinner of the cities offering numbers; each row shows the city name. Positions equal list indexes.
 */
public class SelectCity_Adapter extends BaseAdapter {
    private Context context;
    List<SelectCity_Bean.ResultBean> list;

    public SelectCity_Adapter(Context context, List<SelectCity_Bean.ResultBean> list) {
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
