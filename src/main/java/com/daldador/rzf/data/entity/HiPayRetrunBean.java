/*
 * A two-level read-only result: an int shortfall and an optional nested recharge suggestion.
 */
package com.daldador.rzf.data.entity;

/**
 * 用 Hi币 支付的返回：hi_less 为 0 表示余额足够已扣款，否则是还差的Hi币数，
 * hi_match 为建议充值的Hi币套餐。
 */
public class HiPayRetrunBean {

    /**
     * Zero means paid; a cost of 50 against a balance of 30 gives 20.
     */
    private int hi_less;
    private HiMatchBean hi_match;

    public int getHi_less() {
        return hi_less;
    }

    public HiMatchBean getHi_match() {
        return hi_match;
    }

    /**
     * 建议充值的Hi币套餐：id、应用内购买键和数量。
     */
    public static class HiMatchBean {

        private String id;
        private String iapkey;
        /**
         * The count is kept as a string here, unlike the int num of the package list.
         */
        private String num;

        public String getId() {
            return id;
        }

        public String getIapkey() {
            return iapkey;
        }

        public String getNum() {
            return num;
        }
    }
}
