package com.daldador.baselibs.utils;

/**
 * Text formats for display.
 */
public class StringFormat {

    private StringFormat() {
    }

    /**
     * A phone number with its middle four digits hidden, for example "13812345678" becomes
     * "138****5678". A "code-number" value keeps its country code; short or empty values come back
     * as they are ("" for null).
     */
    public static String phoneHideFormat(String phone) {
        if (phone == null) {
            return "";
        }
        String prefix = "";
        String number = phone;
        int dash = phone.lastIndexOf('-');
        if (dash >= 0) {
            prefix = phone.substring(0, dash + 1);
            number = phone.substring(dash + 1);
        }
        if (number.length() < 7) {
            return phone;
        }
        int start = 3;
        int end = number.length() - 4;
        StringBuilder masked = new StringBuilder(number.substring(0, start));
        for (int i = start; i < end; i++) {
            masked.append('*');
        }
        return prefix + masked + number.substring(end);
    }
}
