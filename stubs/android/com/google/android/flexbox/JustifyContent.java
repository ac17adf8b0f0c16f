/*
 * Small working replacement of flexbox-layout (com.google.android.flexbox), written for this project:
 * how items sit along a line.
 */
package com.google.android.flexbox;

public @interface JustifyContent {
    int FLEX_START = 0;
}
