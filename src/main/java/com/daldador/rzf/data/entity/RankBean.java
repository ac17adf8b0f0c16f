/*
 * A leaderboard page: one expiry string, the current user's row and the full list, all sharing the
 * nested row type.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 * 学习排行榜：本榜过期时间（秒，字符串）、我的名次和榜单。
 */
public class RankBean {

    /**
     * Seconds held as a string, so it must be parsed before any arithmetic.
     */
    private String expire_time;
    /**
     * May be null when not filled; it uses the same row type as the list.
     */
    private RanklistBean my;
    private List<RanklistBean> list;

    public String getExpire_time() {
        return expire_time;
    }

    public RanklistBean getMy() {
        return my;
    }

    public List<RanklistBean> getList() {
        return list;
    }

    /**
     * 榜单的一行：名次、昵称、头像、学习时长（小时），isvip "0" 为会员，type "2" 为月榜。
     */
    public static class RanklistBean {

        /**
         * An int, so an unfilled rank reads as 0.
         */
        private int rank;
        private String nickname;
        private String headimgurl;
        /**
         * Hours as a string, so a value like "12.5" stays text until parsed.
         */
        private String duration;
        private String isvip;
        private String type;

        public int getRank() {
            return rank;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getDuration() {
            return duration;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getType() {
            return type;
        }
    }
}
