/*
 * Supplies the pages of a looping RollPagerView from a goods entry's image list. Each page is a
 * new ImageView sized to fill the container, and its picture is loaded by
 * GlideFit.loadIntoUseFitWidth. getRealCount reports how many distinct images the pager cycles
 * through.
 */
package com.solsaza.sj.adapter.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.solsaza.sj.bean.goods_list.GoodsContent_Bean;
import com.solsaza.sj.utils.GlideFit;

import java.util.List;

public class LoopAdapter1 extends LoopPagerAdapter {
    private Context context;
    List<GoodsContent_Bean.ResultBean.GoodsImagesListBean> bannerBeanList;
    public LoopAdapter1(RollPagerView viewPager,Context context,List<GoodsContent_Bean.ResultBean.GoodsImagesListBean> bannerBeanList) {
        super(viewPager);
        this.context=context;
        this.bannerBeanList=bannerBeanList;
    }

    @Override
    public View getView(ViewGroup container,  int position) {
        // A new ImageView is created on every call and set to fill the pager container.
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The position is used directly as a list index, so it must be below getRealCount.
        GlideFit.loadIntoUseFitWidth(context,bannerBeanList.get(position).getImage_url(),view);
        return view;
    }

    @Override
    public int getRealCount() {
        // Returns the list size as it stands. An empty list leaves the pager with no pages.
        return bannerBeanList.size();
    }
}
