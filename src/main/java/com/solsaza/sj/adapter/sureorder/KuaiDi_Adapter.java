/*
 * Lists delivery options as rows with a radio button, where at most one row, the one at selectID,
 * is drawn checked. Each row shows the element's toString text and always hides the second text
 * view. The selection lives only in the adapter and is applied when rows are next drawn.
 */
package com.solsaza.sj.adapter.sureorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.R;

import java.util.List;

/*
快递Adapter
 */
public class KuaiDi_Adapter extends BaseAdapter {
    private Context context;
    /**
     * -1 matches no position, so until setSelectID is called no row is checked.
     */
    private int selectID = -1;
    List kuaiDi;

    public KuaiDi_Adapter(Context context, List kuaiDi) {
        this.context = context;
        this.kuaiDi = kuaiDi;
    }

    @Override
    public int getCount() {
        return kuaiDi.size();
    }

    @Override
    public Object getItem(int i) {
        return kuaiDi.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.popup_list_coupon, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both states are set because a recycled row may still be checked from another position.
        if (selectID == i) {
            viewHolder.radio.setChecked(true);
        } else {
            viewHolder.radio.setChecked(false);
        }
        // Any element type works here, since only toString is used for the label.
        viewHolder.tvJizhe.setText(kuaiDi.get(i).toString());
        viewHolder.tvShengqian.setVisibility(View.GONE);
        return view;
    }

    /**
     * Only stores the position; the caller must make the list redraw before the checked row
     * changes.
     */
    public void setSelectID(int selectID) {
        this.selectID = selectID;
    }

    /**
     * Its fields are filled by the generated KuaiDi_Adapter$ViewHolder$$ViewBinder when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_jizhe)
        TextView tvJizhe;
        @Bind(R.id.tv_shengqian)
        TextView tvShengqian;
        @Bind(R.id.radio)
        RadioButton radio;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
