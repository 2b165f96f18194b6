/*
 * Declares the login presenter call, which takes a user name and a password.
 */
package com.solsaza.sj.presenter.login;

/**
 * 登录页面
 */
public interface Login_Presenter {

    void getLoginP(String userName, String password );
}
