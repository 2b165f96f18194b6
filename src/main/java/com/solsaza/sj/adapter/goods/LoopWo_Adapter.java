/*
 * Fills a looping RollPagerView with the image list of a GoodsWoInfo_Bean result. getView makes
 * one ImageView per page that fills the container and hands that page's image_url to
 * GlideFit.loadIntoUseFitWidth. getRealCount gives the number of distinct pages.
 */
package com.solsaza.sj.adapter.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.solsaza.sj.bean.goods_list.GoodsWoInfo_Bean;
import com.solsaza.sj.utils.GlideFit;

import java.util.List;

public class LoopWo_Adapter extends LoopPagerAdapter {
    private Context context;
    List<GoodsWoInfo_Bean.ResultBean.GoodsImagesListBean> bannerBeanList;

    public LoopWo_Adapter(RollPagerView viewPager, Context context, List<GoodsWoInfo_Bean.ResultBean.GoodsImagesListBean> bannerBeanList) {
        super(viewPager);
        this.context = context;
        this.bannerBeanList = bannerBeanList;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The position indexes bannerBeanList directly, so it must lie below getRealCount.
        GlideFit.loadIntoUseFitWidth(context, bannerBeanList.get(position).getImage_url(), view);
        return view;
    }

    @Override
    public int getRealCount() {
        // Returns the list size as it stands. An empty list leaves the pager with no pages.
        return bannerBeanList.size();
    }
}
