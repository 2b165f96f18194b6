/*
 * Holds the list of team members, each with an id, a display name, an avatar address and a
 * registration time, all read-only through getters.
 */
package com.solsaza.sj.bean.wode;

import java.util.List;

/**
 * Members of the user's distribution team (User/my_dui).
 */
public class MyTeamBean {

    private int status;
    private String msg;
    /**
     * Null if never filled; callers check it before iterating.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int user_id;
        private String nickname;
        private String head_pic;
        /**
         * reg_time is kept as text; nothing here parses it.
         */
        private String reg_time;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getReg_time() {
            return reg_time;
        }
    }
}
