/*
 * Shows selectable phone numbers as grid cells, one TextView each. Each cell is inflated from
 * item_check_phone once and reused through a ViewHolder tag. getView writes only the text, so a
 * background set on a cell by outside code stays on that view when it is recycled for another
 * position.
 */
package com.solsaza.sj.adapter.liantong_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.lian_tong_wo.SelectTelNum_Bean;

import java.util.List;

/**
 * Grid of phone numbers to pick from. The activity marks the tapped number by setting the
 * background of each cell's tv_check_phoneNumber.
 */
public class CheckPhone_Adapter extends BaseAdapter {
    private Context context;
    List<SelectTelNum_Bean.ResultBean> numberList;

    /**
     * The list is kept by reference and must not be null, because getCount calls size on it.
     */
    public CheckPhone_Adapter(Context context, List<SelectTelNum_Bean.ResultBean> numberList) {
        this.context = context;
        this.numberList = numberList;
    }

    @Override
    public int getCount() {
        return numberList.size();
    }

    @Override
    public Object getItem(int i) {
        return numberList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means a new cell, so the layout is inflated and its TextView is cached.
        // Otherwise the cached holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_phone, null);
            viewHolder.tv_check_phoneNumber = convertView.findViewById(R.id.tv_check_phoneNumber);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The name is the number itself.
        viewHolder.tv_check_phoneNumber.setText(numberList.get(i).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_check_phoneNumber;
    }
}
