package com.solsaza.sj.adapter.fenlei;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.fenlei.FenLei_Bean;

import java.util.List;

/**
 * Left menu of the categories tab: one name per top-level category, the chosen one highlighted.
 */
public class MenAdapter extends BaseAdapter {
    Context context;
    List<FenLei_Bean.ResultBean> menuList;
    /**
     * Position drawn as chosen; -1 until setDefSelect is called.
     */
    private int defSelect = -1;

    public MenAdapter(Context context, List<FenLei_Bean.ResultBean> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_menu, null);
            viewHolder.tv_menu_name = convertView.findViewById(R.id.tv_menu_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_menu_name.setText(menuList.get(position).getName());
        // Both branches are set, because a recycled row may still carry the highlight.
        if (position == defSelect) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));
            viewHolder.tv_menu_name.setTextColor(context.getResources().getColor(R.color.selectTextColor));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.tv_menu_name.setTextColor(context.getResources().getColor(R.color.textColor));
        }
        return convertView;
    }

    /**
     * Only stores the position. Call notifyDataSetChanged or notifyDataSetInvalidated afterwards to
     * redraw the rows.
     */
    public void setDefSelect(int position) {
        this.defSelect = position;
    }

    class ViewHolder {
        TextView tv_menu_name;
    }
}
