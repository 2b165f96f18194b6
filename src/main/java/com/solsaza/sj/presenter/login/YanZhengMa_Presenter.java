package com.solsaza.sj.presenter.login;

import java.util.Map;

/**
 * 获取验证码
 */
public interface YanZhengMa_Presenter {

    /**
     * All fields for the code request go into the map.
     */
    void getYanZhengMaP(Map<String ,Object> map);//获取验证码
}
