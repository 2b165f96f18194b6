package com.solsaza.sj.ui.shopping;

import android.content.Context;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.ZiQuBean;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner of the pickup points (自提点) for the order address; each row shows the point's name.
 * Positions equal list indexes, which the activity relies on to read the chosen id.
 */
public class ZiQu_Adapter extends CommonAdapter<ZiQuBean.ResultBean> {

    public ZiQu_Adapter(Context context, List<ZiQuBean.ResultBean> ziQuList) {
        // The server may send no points for a region.
        super(context, ziQuList == null ? new ArrayList<ZiQuBean.ResultBean>() : ziQuList, R.layout.item_name_text);
    }

    @Override
    public void convert(ViewHolder helper, ZiQuBean.ResultBean item) {
        helper.setText(R.id.tv_name_text, item.getName());
    }
}
