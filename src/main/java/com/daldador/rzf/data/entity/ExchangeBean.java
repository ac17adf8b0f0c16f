/*
 * Exchange screen data: product display fields, earlier shipping info in a nested InfoBean, and
 * int balances and flags.
 */
package com.daldador.rzf.data.entity;

/**
 * Hi币兑换（证书 / 讲义）信息：商品、已填写的收件信息、我的Hi币、价格；received 为 1 表示已兑换过。
 * message 是兑换提交后的提示。
 */
public class ExchangeBean {

    private String productKey;
    private String productText;
    private String productImage;
    private int price;
    private int myHi;
    /**
     * An int flag: 1 marks an earlier exchange, and 0 is also what an unfilled field reads as.
     */
    private int received;
    private String message;
    /**
     * May be null when not filled; check it before reading realname or email.
     */
    private InfoBean info;

    public String getProductKey() {
        return productKey;
    }

    public String getProductText() {
        return productText;
    }

    public String getProductImage() {
        return productImage;
    }

    public int getPrice() {
        return price;
    }

    public int getMyHi() {
        return myHi;
    }

    public int getReceived() {
        return received;
    }

    public String getMessage() {
        return message;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * 上次兑换时填写的姓名和邮箱。
     */
    public static class InfoBean {

        private String realname;
        private String email;

        public String getRealname() {
            return realname;
        }

        public String getEmail() {
            return email;
        }
    }
}
