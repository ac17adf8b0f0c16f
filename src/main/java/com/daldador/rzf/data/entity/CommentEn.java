/*
 * A read-only comment record with a nested author; the counts and flags are ints, while the text
 * fields are strings.
 */
package com.daldador.rzf.data.entity;

/**
 * 课程评论：评论人、内容、点赞数，ispraise 为 1 表示当前用户已点赞。
 */
public class CommentEn {

    private String id;
    private String content;
    private int praisenumber;
    /**
     * An int flag that defaults to 0 when not filled.
     */
    private int ispraise;
    /**
     * May be null when not filled; read nickname and headimgurl only after a check.
     */
    private MemberBean member;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getPraisenumber() {
        return praisenumber;
    }

    public int getIspraise() {
        return ispraise;
    }

    public MemberBean getMember() {
        return member;
    }

    /**
     * 评论人的昵称和头像。
     */
    public static class MemberBean {

        private String nickname;
        private String headimgurl;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
