/*
 * Shows a flat list of fault items as checkbox rows with goods name and shop price. Each row's
 * tick is tracked in a position-keyed map, not in the items themselves. The constructor fills the
 * map with false for each position, and each row's checkbox listener updates it. A getter and
 * setter let the caller read which positions are ticked or supply another map. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.solsaza.sj.adapter.weixiu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.wei_xiu.NewGuZhang_Bean;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_PresenImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuZhangAdapter extends BaseAdapter {
    /**
     * Maps a list position to whether that row is ticked. getView unboxes the value for every
     * position it shows, so each shown position needs an entry.
     */
    public Map<Integer, Boolean> mCBFlag = null;
    List<NewGuZhang_Bean.ResultBean> guZhangList;
    private Context context;

    public GuZhangAdapter(Context context, List<NewGuZhang_Bean.ResultBean> guZhangList) {
        this.context = context;
        this.guZhangList = guZhangList;
        mCBFlag = new HashMap<>();
        init();
    }

    /**
     * Adds one false entry per position present at construction; for a list of three items the
     * keys are 0, 1 and 2.
     */
    void init() {
        for (int i = 0; i < guZhangList.size(); i++) {
            mCBFlag.put(i, false);// 默认都是未选中状态
        }
    }

    @Override
    public int getCount() {
        return guZhangList.size() > 0 && guZhangList != null ? guZhangList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return guZhangList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only a freshly inflated row gets a new ViewHolder in its tag; recycled rows get
            // theirs back from getTag().
            convertView = LayoutInflater.from(context).inflate(R.layout.gu_zhang_item, null);
            viewHolder.checkbox_weixiu = convertView.findViewById(R.id.checkbox_weixiu);
            viewHolder.checkbox_weixiu_price = convertView.findViewById(R.id.checkbox_weixiu_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.checkbox_weixiu.setText(guZhangList.get(position).getGoods_name());
        viewHolder.checkbox_weixiu_price.setText(guZhangList.get(position).getShop_price());
        new WeiXiu_PresenImpl();
        // The listener is replaced before the stored tick is restored, so setChecked only fires
        // this row's own listener. That listener writes the same value back under the current
        // position.
        viewHolder.checkbox_weixiu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCBFlag.put(position, true);
                } else {
                    mCBFlag.put(position, false);
                }
            }
        });
        // For example, after row 2 is ticked and scrolled away, a recycled view bound at position
        // 2 is set back to checked from the map.
        viewHolder.checkbox_weixiu.setChecked(mCBFlag.get(position));
        return convertView;
    }

    public Map<Integer, Boolean> getmCBFlag() {
        return mCBFlag;
    }

    public void setmCBFlag(Map<Integer, Boolean> mCBFlag) {
        this.mCBFlag = mCBFlag;
    }

    private class ViewHolder {
        CheckBox checkbox_weixiu;
        TextView checkbox_weixiu_price;
    }
}
