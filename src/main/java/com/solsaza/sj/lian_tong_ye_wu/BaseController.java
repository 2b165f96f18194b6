/*
 * Base for controllers that build their view once in the constructor, bind data later by URL and
 * hand the view out.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.content.Context;
import android.view.View;

/**
 * 提供布局视图的控制器
 */
public abstract class BaseController {

	public Context mContext;
	public View mRootView;

	public BaseController(Context context) {
		this.mContext = context;
		// initView runs from this constructor before a subclass's own field initializers, so it
		// must not rely on them.
		mRootView = initView(context);
	}

	/** 添加页面 */
	protected abstract View initView(Context context);

	/** 绑定数据 */
	public void initData(String url) {
	}

	/** 对外提供视图 */
	public View getRootView() {
		return mRootView;
	}

}
