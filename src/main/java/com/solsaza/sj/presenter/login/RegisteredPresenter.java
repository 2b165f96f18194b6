/*
 * Declares the registration presenter call, which takes all registration fields in one map.
 */
package com.solsaza.sj.presenter.login;

import java.util.Map;

/**
 * 注册页面
 */
public interface RegisteredPresenter {

    void registeredP(Map<String ,Object> map);
}
