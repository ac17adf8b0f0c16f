/*
 * Small working replacement of flexbox-layout (com.google.android.flexbox), written for this project:
 * the main axis.
 */
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}
