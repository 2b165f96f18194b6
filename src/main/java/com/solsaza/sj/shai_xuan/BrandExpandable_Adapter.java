package com.solsaza.sj.shai_xuan;

import android.content.Context;

import com.solsaza.sj.bean.goods_list.GoodsList_Bean;

import java.util.List;

/**
 * Brand choices of the filter panel: one group (filter_brand) with a check box per brand, shown as
 * the spec groups are.
 */
public class BrandExpandable_Adapter extends Expandable_Adapter {

    public BrandExpandable_Adapter(Context context, List<GoodsList_Bean.ResultBean.FilterBrandBean> groupList) {
        super(context, groupList);
    }
}
