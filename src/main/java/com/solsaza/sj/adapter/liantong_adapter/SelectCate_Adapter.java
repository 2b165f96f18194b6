package com.solsaza.sj.adapter.liantong_adapter;

import android.content.Context;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.lian_tong_wo.SelectCate_Bean;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.ViewHolder;

import java.util.List;

/**
 * Spinner of the number categories; each row shows the category name. Positions equal list indexes.
 */
public class SelectCate_Adapter extends CommonAdapter<SelectCate_Bean.ResultBean> {

    public SelectCate_Adapter(Context context, List<SelectCate_Bean.ResultBean> list) {
        super(context, list, R.layout.item_name_text);
    }

    @Override
    public void convert(ViewHolder helper, SelectCate_Bean.ResultBean item) {
        helper.setText(R.id.tv_name_text, item.getName());
    }
}
