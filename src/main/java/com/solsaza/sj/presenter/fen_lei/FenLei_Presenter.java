package com.solsaza.sj.presenter.fen_lei;

/**
 * 获取分类列表
 */
public interface FenLei_Presenter {

    /**
     * 分类列表
     */
    void getCategoryList();
}
