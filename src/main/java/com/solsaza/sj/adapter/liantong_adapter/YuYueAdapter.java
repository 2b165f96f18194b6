/*
 * Lists a plan's booking kinds in item_name_text rows. The constructor passes the list and layout
 * to CommonAdapter, and convert puts each kind's name into tv_name_text. Nothing else of the item
 * is shown.
 */
package com.solsaza.sj.adapter.liantong_adapter;

import android.content.Context;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.goods_list.GoodsWoInfo_Bean;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.ViewHolder;

import java.util.List;

/**
 * Booking kinds of a plan (goods_type); each row shows the kind's name.
 */
public class YuYueAdapter extends CommonAdapter<GoodsWoInfo_Bean.ResultBean.GoodsTypeBean> {

    public YuYueAdapter(Context context, List<GoodsWoInfo_Bean.ResultBean.GoodsTypeBean> list) {
        super(context, list, R.layout.item_name_text);
    }

    @Override
    public void convert(ViewHolder helper, GoodsWoInfo_Bean.ResultBean.GoodsTypeBean item) {
        helper.setText(R.id.tv_name_text, item.getName());
    }
}
