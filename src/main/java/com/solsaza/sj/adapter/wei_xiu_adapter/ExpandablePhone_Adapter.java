/*
 * Presents phone models as groups and their colours as children in an expandable list. Group rows
 * come from group_item_layout and show the model name. Child rows come from item_phone_yanse and
 * show the colour name. Views are reused when convertView is given, but their TextViews are looked
 * up with findViewById on every call, since no holder is cached. Ids are plain positions, and
 * hasStableIds returns false.
 */
package com.solsaza.sj.adapter.wei_xiu_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.wei_xiu.XingHao_Bean;

import java.util.List;

/**
 * Two-level list of a brand's phone models, each with its colours. The activity handles a colour
 * tap by its group and child positions, which index the same list.
 */
public class ExpandablePhone_Adapter extends BaseExpandableListAdapter {
    List<XingHao_Bean.ResultBean> groupList;
    Context context;
    private LayoutInflater inflater;

    /**
     * The inflater is created once from the context and shared by both view methods.
     */
    public ExpandablePhone_Adapter(Context context, List<XingHao_Bean.ResultBean> groupList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupList = groupList;
    }

    //获取组的个数
    @Override
    public int getGroupCount() {
        // The list must not be null, because size is called on it.
        return groupList.size();
    }

    //获取指定组中子元素的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // A model without colours shows no children.
        List<XingHao_Bean.ResultBean.YanseBean> yanse = groupList.get(groupPosition).getYanse();
        return yanse == null ? 0 : yanse.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check on getYanse here: the list only asks for children that
        // getChildrenCount reported, and that count is 0 when the colours are null.
        return groupList.get(groupPosition).getYanse().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the position within its group, so children of different groups
        // share ids. That is allowed because hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //获取显示指定组的视图对象
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        // With no view to recycle, a new group row is inflated. Either way its TextView is then
        // looked up again.
        if (v == null) {
            v = inflater.inflate(R.layout.group_item_layout, null);
        }
        TextView tv_Grouptext = v.findViewById(R.id.tv_Grouptext);
        tv_Grouptext.setText(groupList.get(groupPosition).getName());
        return v;
    }

    //获取父元素中显示的指定子元素的相关视图
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.item_phone_yanse, null);
        }
        TextView tv_yanse = v.findViewById(R.id.tv_yanse);
        tv_yanse.setText(groupList.get(groupPosition).getYanse().get(childPosition).getName());
        return v;
    }

    // Must be true, or the list never reports the colour tap to the activity.
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
