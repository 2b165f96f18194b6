/*
 * Carries only the status and message of the registration reply; there is no result part.
 */
package com.solsaza.sj.bean.login;

/**
 * Reply of User/reg_post.
 */
public class RegisteredBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
