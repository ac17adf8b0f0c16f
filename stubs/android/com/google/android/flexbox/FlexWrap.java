/*
 * Small working replacement of flexbox-layout (com.google.android.flexbox), written for this project:
 * whether items wrap onto new lines.
 */
package com.google.android.flexbox;

public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
