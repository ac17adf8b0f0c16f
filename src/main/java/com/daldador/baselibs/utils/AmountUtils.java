package com.daldador.baselibs.utils;

import java.math.BigDecimal;

/**
 * Money amounts: the backend sends them in fen (cents), the screens show yuan.
 */
public class AmountUtils {

    private AmountUtils() {
    }

    /**
     * Fen to yuan with two decimals, for example "1990" becomes "19.90". A value that is not a
     * number throws NumberFormatException.
     */
    public static String twoDecFormatChangeF2Y(String fen) {
        return new BigDecimal(fen.trim()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
