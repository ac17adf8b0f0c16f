/*
 * Writes a bitmap into the shared image collection through MediaStore and turns the outcome into
 * the message shown to the user. A row is inserted first, then the JPEG is streamed into it; when
 * no stream opens or compressing fails, that row is deleted again.
 */
package com.daldador.baselibs.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Bitmap helpers: saving a picture into the phone's gallery.
 */
public class BlurFastHelper {

    private BlurFastHelper() {
    }

    /**
     * Saves the bitmap as a JPEG in the gallery (Pictures/HiFinance) and returns the text to show
     * the user: "图片已保存到相册" or "保存失败".
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "保存失败";
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each save its own file name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "hifinance_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The file lands in a HiFinance folder under the shared Pictures directory.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/HiFinance");
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return "保存失败";
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // Quality 100 keeps the most detail; compress returns false when the bitmap could
                // not be written.
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    resolver.delete(uri, null, null);
                    return "保存失败";
                }
            }
            return "图片已保存到相册";
        } catch (Exception e) {
            LogUtils.e(e);
            return "保存失败";
        }
    }
}
