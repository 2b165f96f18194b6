package com.solsaza.sj.ui.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.ZiQuBean;

import java.util.List;

/**
 * Spinner of the pickup points (自提点) for the order address; each row shows the point's name.
 * Positions equal list indexes, which the activity relies on to read the chosen id.
 */
public class ZiQu_Adapter extends BaseAdapter {
    private Context context;
    List<ZiQuBean.ResultBean> ziQuList;

    public ZiQu_Adapter(Context context, List<ZiQuBean.ResultBean> ziQuList) {
        this.context = context;
        this.ziQuList = ziQuList;
    }

    @Override
    public int getCount() {
        // The server may send no points for a region.
        return ziQuList == null ? 0 : ziQuList.size();
    }

    @Override
    public Object getItem(int i) {
        return ziQuList.get(i);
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
        viewHolder.tv_name_text.setText(ziQuList.get(i).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name_text;
    }
}
