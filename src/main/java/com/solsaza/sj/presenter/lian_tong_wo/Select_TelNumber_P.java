/*
 * Declares the presenter calls for picking a phone number: number categories, cities, and a number
 * query driven by a parameter map.
 */
package com.solsaza.sj.presenter.lian_tong_wo;

import java.util.Map;

public interface Select_TelNumber_P {
    /**
     * 类别
     */
    void  getCate_haoma();
    /**
     * 选号————联通沃
     */
    void  getSelect_haoma(Map<String, String> map);
    /**
     *  城市
     */
    void getCity_haoma();
}
