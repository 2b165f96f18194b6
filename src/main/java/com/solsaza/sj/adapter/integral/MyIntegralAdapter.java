/*
 * Binds points records to rows of listview_integral, showing a description, a change time and the
 * points value as text. Three views are cached per row in a ViewHolder tag. getView sets the value
 * colour on every call, so a recycled row never keeps the colour of the record it showed before.
 */
package com.solsaza.sj.adapter.integral;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyIntegralBean;

import java.util.List;

/**
 * Points records: what happened, when, and the points gained (red) or spent (green).
 */
public class MyIntegralAdapter extends BaseAdapter {
    private Context context;
    private List<MyIntegralBean.ResultBean.ListBean> listBeen;

    /**
     * The list is kept by reference and must not be null, because getCount calls size on it.
     */
    public MyIntegralAdapter(Context context, List<MyIntegralBean.ResultBean.ListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        // The list is the fragment's own, refilled in place before notifyDataSetChanged.
        return listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use of a row inflates it and caches its three TextViews. Reused rows take the
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_integral, null);
            viewHolder.tv_content4 = convertView.findViewById(R.id.tv_content4);
            viewHolder.tv_time4 = convertView.findViewById(R.id.tv_time4);
            viewHolder.tv_price4 = convertView.findViewById(R.id.tv_price4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item is fetched once and read for every field, instead of calling get for each one.
        MyIntegralBean.ResultBean.ListBean item = listBeen.get(position);
        viewHolder.tv_content4.setText(item.getDesc());
        viewHolder.tv_time4.setText(item.getChange_time());
        // The number is turned into text first, because the int overload of setText takes a string
        // resource id, not a number to show.
        viewHolder.tv_price4.setText(String.valueOf(item.getPay_points()));
        // Same colours as the commission records: positive in red, zero or negative in green.
        if (item.getPay_points() > 0) {
            viewHolder.tv_price4.setTextColor(Color.RED);
        } else {
            // This branch is needed too, since a recycled row may still be red. For example, 10
            // shows red, while 0 and -5 show green.
            viewHolder.tv_price4.setTextColor(Color.GREEN);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_content4;
        TextView tv_time4;
        TextView tv_price4;
    }
}
