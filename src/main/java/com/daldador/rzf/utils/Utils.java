package com.daldador.rzf.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

/**
 * Assorted helpers of the app: reading a text asset, size figures, version comparison, keyword
 * highlighting in search results and dp conversion.
 */
public class Utils {

    /** Colour of a highlighted search keyword (the app's blue). */
    private static final String KEYWORD_COLOR = "#2F7CF6";

    private Utils() {
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String getString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }

    /**
     * Two decimals, rounded half up: 5.0f gives "5.00", 1.005f about "1.00" or "1.01" depending
     * on the float.
     */
    public static String getTwoDecimalsStr(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "0.00";
        }
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Compares dotted version names part by part as numbers: -1 when version1 is older, 1 when
     * newer, 0 when equal ("5.0.9" against "5.1.0" gives -1; "5.0" equals "5.0.0"). A part that is
     * not a number counts as 0; null counts as "0".
     */
    public static int compareVersion(String version1, String version2) {
        String[] a = (version1 == null ? "0" : version1.trim()).split("\\.");
        String[] b = (version2 == null ? "0" : version2.trim()).split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? parsePart(a[i]) : 0;
            long y = i < b.length ? parsePart(b[i]) : 0;
            if (x < y) {
                return -1;
            }
            if (x > y) {
                return 1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Appends text to the buffer with every occurrence of any keyword wrapped in a coloured font
     * tag, for Html.fromHtml. The earliest match is taken first, and the longer keyword when two
     * start at the same place. Null text appends nothing; the buffer is returned.
     */
    public static StringBuffer addChild(String text, List<String> keyList, StringBuffer buffer) {
        if (text == null) {
            return buffer;
        }
        String rest = text;
        while (rest.length() > 0) {
            int best = -1;
            String bestKey = null;
            if (keyList != null) {
                for (String key : keyList) {
                    if (key == null || key.length() == 0) {
                        continue;
                    }
                    int index = rest.indexOf(key);
                    if (index >= 0 && (best < 0 || index < best
                            || (index == best && key.length() > bestKey.length()))) {
                        best = index;
                        bestKey = key;
                    }
                }
            }
            if (best < 0) {
                buffer.append(rest);
                break;
            }
            buffer.append(rest, 0, best)
                    .append("<font color='").append(KEYWORD_COLOR).append("'>")
                    .append(bestKey)
                    .append("</font>");
            rest = rest.substring(best + bestKey.length());
        }
        return buffer;
    }

    /** dp to pixels at the context's display density, rounded. */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
