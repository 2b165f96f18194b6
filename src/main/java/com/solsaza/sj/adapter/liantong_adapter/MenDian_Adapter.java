package com.solsaza.sj.adapter.liantong_adapter;

import android.content.Context;

import com.solsaza.sj.R;

import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.ViewHolder;

import java.util.List;

/**
 * Stores a booking can be handled at; each row shows the store name.
 */
public class MenDian_Adapter extends CommonAdapter<MenDian_Bean.ResultBean> {

    public MenDian_Adapter(Context context, List<MenDian_Bean.ResultBean> list) {
        super(context, list, R.layout.item_name_text);
    }

    @Override
    public void convert(ViewHolder helper, MenDian_Bean.ResultBean item) {
        helper.setText(R.id.tv_name_text, item.getName());
    }
}
