package com.solsaza.sj.adapter.liantong_adapter;

import android.content.Context;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.lian_tong_wo.SelectCity_Bean;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.ViewHolder;

import java.util.List;

/**
 * Spinner of the cities offering numbers; each row shows the city name. Positions equal list indexes.
 */
public class SelectCity_Adapter extends CommonAdapter<SelectCity_Bean.ResultBean> {

    public SelectCity_Adapter(Context context, List<SelectCity_Bean.ResultBean> list) {
        super(context, list, R.layout.item_name_text);
    }

    @Override
    public void convert(ViewHolder helper, SelectCity_Bean.ResultBean item) {
        helper.setText(R.id.tv_name_text, item.getName());
    }
}
