package com.daldador.rzf.utils;

import java.util.regex.Pattern;

/**
 * Cleans HTML that the backend sends in course and teacher descriptions.
 */
public class H5Utils {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");
    private static final Pattern SPACE = Pattern.compile("\\s*|\t|\r|\n");

    private H5Utils() {
    }

    /**
     * Drops scripts, styles and pictures but keeps the simple markup (paragraphs, line breaks,
     * bold...) so that Html.fromHtml can still lay out the text. Null gives "".
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        String s = SCRIPT.matcher(htmlStr).replaceAll("");
        s = STYLE.matcher(s).replaceAll("");
        s = IMG.matcher(s).replaceAll("");
        return s.trim();
    }

    /**
     * Plain text: every tag and all white space removed, and "&nbsp;" dropped; used for share
     * descriptions. Null gives "".
     */
    public static String delAllHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        String s = delHTMLTag(htmlStr);
        s = TAG.matcher(s).replaceAll("");
        s = SPACE.matcher(s).replaceAll("");
        return s.replaceAll("&nbsp;", "").trim();
    }
}
