package com.solsaza.sj.presenter.login;

import java.util.Map;

/**
 * 忘记密码
 */
public interface ForgetPsw_Presenter {

    /**
     * All fields for the password reset go into one map.
     */
    void forgetPsw(Map<String ,Object> map);
}
