/*
 * Drives a looping RollPagerView from the banner entries of a Home_Bean result. Each page is a new
 * ImageView that fills the container, and the entry's ad_img is loaded into it by
 * GlideFit.loadIntoUseFitWidth. getRealCount returns how many banner entries the pager loops over.
 */
package com.solsaza.sj.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.solsaza.sj.bean.home.Home_Bean;
import com.solsaza.sj.utils.GlideFit;

import java.util.List;

public class LoopAdapter extends LoopPagerAdapter {
    private Context context;
    List<Home_Bean.ResultBean.BannerBean> bannerBeanList;

    public LoopAdapter(RollPagerView viewPager, Context context, List<Home_Bean.ResultBean.BannerBean> bannerBeanList) {
        super(viewPager);
        this.context = context;
        this.bannerBeanList = bannerBeanList;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The position indexes bannerBeanList directly, so it must be below getRealCount.
        GlideFit.loadIntoUseFitWidth(context, bannerBeanList.get(position).getAd_img(), view);
        return view;
    }

    @Override
    public int getRealCount() {
        // Returns the list size as it stands. An empty list gives no pages.
        return bannerBeanList.size();
    }
}
