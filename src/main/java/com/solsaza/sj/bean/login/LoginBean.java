/*
 * Holds the login reply: status, message and, when present, a small user record with id, nickname
 * and avatar.
 */
package com.solsaza.sj.bean.login;

/**
 * Reply of User/do_login: on success the signed-in user.
 */
public class LoginBean {

    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Null when the reply omits result, so check it before reading the user.
     */
    public static class ResultBean {

        private int user_id;
        private String nickname;
        /**
         * Avatar image as text, as sent.
         */
        private String head_pic;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }
}
