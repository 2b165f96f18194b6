package com.solsaza.sj.presenter.shou_cang;

/**
 * One call both adds and cancels a favourite; the caller passes no flag to choose.
 */
public interface ShouCang_presen {
    /**
     * 添加 取消  收藏
     */
    void addCollect(int userId,int goodsId);
}
