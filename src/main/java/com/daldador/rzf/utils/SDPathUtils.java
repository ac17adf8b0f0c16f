package com.daldador.rzf.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.daldador.baselibs.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the app writes its own picture files (avatar and feedback images before upload).
 */
public class SDPathUtils {

    private static final String IMAGE_DIR = "image";

    private SDPathUtils() {
    }

    /**
     * The app's picture folder: on external storage when it is there, else in the cache folder;
     * made if missing.
     */
    public static File getImageDir() {
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(IMAGE_DIR);
        if (dir == null) {
            dir = new File(context.getCacheDir(), IMAGE_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes the bitmap as JPEG (quality 90) to name + ".jpg" in the picture folder, replacing an
     * earlier file of that name, and returns the file; null if the bitmap is null or the write
     * fails.
     */
    public static File saveBitmapReturnFile(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getImageDir(), name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
