package com.solsaza.sj.shai_xuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.goods_list.GoodsList_Bean;

import java.util.List;

/**
 * Spec choices of the filter panel: a group per spec with a check box per value (the brand group
 * has the same shape).
 * Ticking a child sets the checked flag on its bean, which FilterPopupWindow reads on confirm and
 * clears on reset.
 */
public class Expandable_Adapter extends BaseExpandableListAdapter {
    List<? extends GoodsList_Bean.ResultBean.FilterSpecBean> groupList;
    Context context;
    private LayoutInflater inflater;

    public Expandable_Adapter(Context context, List<? extends GoodsList_Bean.ResultBean.FilterSpecBean> groupList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupList = groupList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getItem().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.group_item_layout, null);
        }
        TextView tv_Grouptext = v.findViewById(R.id.tv_Grouptext);
        tv_Grouptext.setText(groupList.get(groupPosition).getName());
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.item_filter_child, null);
        }
        CheckBox cb_filter_item = v.findViewById(R.id.cb_filter_item);
        final GoodsList_Bean.ResultBean.FilterSpecBean.ItemBean item = groupList.get(groupPosition).getItem().get(childPosition);
        cb_filter_item.setText(item.getItem());
        // The listener is replaced before setChecked, so restoring the state writes this child's
        // own flag back and not the previous one's.
        cb_filter_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                item.setChecked(isChecked);
            }
        });
        cb_filter_item.setChecked(item.isChecked());
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
