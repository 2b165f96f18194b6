/*
 * Lists plan categories in item_name_text rows. The constructor hands the list and layout to
 * CommonAdapter, and convert writes each category's name into tv_name_text. The category id is not
 * shown in the row.
 */
package com.solsaza.sj.adapter.liantong_adapter;

import android.content.Context;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.goods_list.GoodsListWo_Bean;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.ViewHolder;

import java.util.List;

/**
 * Category list of the plans popup; each row shows the category name.
 */
public class PopupWindow_Adapter extends CommonAdapter<GoodsListWo_Bean.ResultBean.CateListBean> {

    public PopupWindow_Adapter(Context context, List<GoodsListWo_Bean.ResultBean.CateListBean> list) {
        super(context, list, R.layout.item_name_text);
    }

    @Override
    public void convert(ViewHolder helper, GoodsListWo_Bean.ResultBean.CateListBean item) {
        helper.setText(R.id.tv_name_text, item.getName());
    }
}
