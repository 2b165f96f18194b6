/*
 * Feeds an expandable list from a list of fault groups. Each group row shows the group's name, and
 * each child row shows an item's goods name as a checkbox label, with its shop price after a ￥
 * sign. Ticking or unticking a child asks the presenter to add or delete that goods id for the
 * current user, and also stores the choice in the item's check_guzhang flag. That flag is read
 * back whenever the row is bound again. The adapter keeps the caller's list reference rather than
 * a copy, so the caller's list and the adapter see the same item flags.
 */
package com.solsaza.sj.adapter.wei_xiu_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.wei_xiu.GuZhang_Bean;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_Presen;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_PresenImpl;
import com.solsaza.sj.utils.UserInfo;

import java.util.List;

public class ExpandablePhone2_Adapter extends BaseExpandableListAdapter {
    /**
     * Outer entries are the groups and each group's getData() list holds its children. Positions
     * from the list view index straight into both levels, so getData() must not be null and
     * positions must be in range.
     */
    List<GuZhang_Bean.ResultBean> guZhangList;
    Context context;
    /**
     * Created once from the context and reused for every group and child inflation.
     */
    private LayoutInflater inflater;

    public ExpandablePhone2_Adapter(Context context, List<GuZhang_Bean.ResultBean> guZhangList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.guZhangList = guZhangList;
    }

    //获取组的个数
    @Override
    public int getGroupCount() {
        return guZhangList.size();
    }

    //获取指定组中子元素的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        return guZhangList.get(groupPosition).getData().size();
    }

    //获取指定的组对象
    @Override
    public Object getGroup(int groupPosition) {
        return guZhangList.get(groupPosition).getName();
    }

    //获取指定组中的指定子元素对象
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The goods name returned here becomes the checkbox label in bindChildView through
        // toString().
        return guZhangList.get(groupPosition).getData().get(childPosition).getGoods_name();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    //组和子元素是否持有稳定的ID,就是说底层数据的改变会不会影响到它们
    @Override
    public boolean hasStableIds() {
        return true;
    }

    //获取显示指定组的视图对象
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v;
        // A null convertView means there is no row to recycle, so a fresh one is inflated.
        // Otherwise the old view is reused, which is why binding is kept apart from inflation and
        // runs on every call.
        if (convertView == null) {
            v = newGroupView(parent);
        } else {
            v = convertView;
        }
        bindGroupView(groupPosition, v);
        return v;
    }

    private View newGroupView(ViewGroup parent) {
        // Inflated with no parent view, so the row is not attached here; the list attaches the
        // view once it is returned.
        return inflater.inflate(R.layout.group_item_layout, null);
    }

    private void bindGroupView(int groupPosition, View v) {
        TextView tv_Grouptext = v.findViewById(R.id.tv_Grouptext);
        tv_Grouptext.setText(guZhangList.get(groupPosition).getName());
    }

    //获取父元素中显示的指定子元素的相关视图
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            v = newChildView(parent, groupPosition);
        } else {
            v = convertView;
        }
        bindChildView(groupPosition, childPosition, v);
        return v;
    }

    private View newChildView(ViewGroup parent, int groupPosition) {
        return inflater.inflate(R.layout.childlist2_layout, null);
    }

    private void bindChildView(final int groupPosition, final int childPosition, View view) {
        // Recycled rows get their label, price, checked state and listener set again here, so no
        // text or tick from an earlier position stays.
        final TextView checkbox_weixiu_price = view.findViewById(R.id.checkbox_weixiu_price);
        final CheckBox checkbox_weixiu = view.findViewById(R.id.checkbox_weixiu);
        checkbox_weixiu.setText(getChild(groupPosition, childPosition).toString());
        // The price is joined after the ￥ sign, so a shop price of 120 is shown as ￥120.
        checkbox_weixiu_price.setText("￥" + guZhangList.get(groupPosition).getData().get(childPosition).getShop_price());
        // The old listener is dropped first, so restoring the item's tick sends no request.
        checkbox_weixiu.setOnCheckedChangeListener(null);
        checkbox_weixiu.setChecked(guZhangList.get(groupPosition).getData().get(childPosition).isCheck_guzhang());
        checkbox_weixiu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Each new listener makes its own presenter, so every binding of a child row builds
            // one.
            WeiXiu_Presen presen = new WeiXiu_PresenImpl();

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state: true adds this goods id for the user and false
                // deletes it. The model flag is then set to match, so a later rebind of this
                // position shows the same tick.
                if (b) {
                    // The listener uses the final group and child positions captured at bind time.
                    // Because each bind replaces the listener, a recycled row only ever acts on
                    // the item it currently shows.
                    presen.getAddGuZhang(UserInfo.getUserId(context), guZhangList.get(groupPosition).getData().get(childPosition).getGoods_id());
                    guZhangList.get(groupPosition).getData().get(childPosition).setCheck_guzhang(true);
                } else {
                    presen.getDelGuZhang(UserInfo.getUserId(context), guZhangList.get(groupPosition).getData().get(childPosition).getGoods_id());
                    guZhangList.get(groupPosition).getData().get(childPosition).setCheck_guzhang(false);
                }
            }
        });
    }

    //是否选中指定位置上的子元素
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
