/*
 * Plain stand-in of the Umeng share service (com.umeng.socialize), written for this project: an
 * image to share, from a Bitmap or a URL.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final Bitmap bitmap;
    private final String imageUrl;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.imageUrl = null;
    }

    public UMImage(Context context, String imageUrl) {
        this.bitmap = null;
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
