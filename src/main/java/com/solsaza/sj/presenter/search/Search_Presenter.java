/*
 * Declares the search presenter call, which takes its keyword parameters as a string map.
 */
package com.solsaza.sj.presenter.search;

import java.util.Map;

public interface Search_Presenter {
    /**
     * 根据关键词搜索
     * @param map
     */
    void getSearch(Map<String, String> map);
}
