/*
 * Small working replacement of flexbox-layout (com.google.android.flexbox), written for this project:
 * how items sit across a line.
 */
package com.google.android.flexbox;

public @interface AlignItems {
    int FLEX_START = 0;
    int STRETCH = 4;
}
