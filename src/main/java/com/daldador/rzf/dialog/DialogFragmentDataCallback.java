/*
 * Callback for reading, setting and submitting a comment's text.
 */
package com.daldador.rzf.dialog;

public  interface DialogFragmentDataCallback {

    String getCommentText();

    void setCommentText(String text);

    void setSummitSend(String text);
}
