package com.daldador.baselibs.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading for the screens and adapters: a picture (URL or drawable id) into an ImageView,
 * plain, with rounded corners or as a circle, showing the placeholder (0 for none) while it loads
 * and when it fails.
 */
public class GlideUtils {

    /** Corner radius of loadRoundImage, in dp. */
    private static final int ROUND_RADIUS_DP = 5;

    private GlideUtils() {
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Loads a URL or a drawable id, centre-cropped with rounded corners.
     */
    public static void loadRoundImage(Context context, ImageView imageView, Object model, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        int radius = Math.round(ROUND_RADIUS_DP * context.getResources().getDisplayMetrics().density);
        GlideRequest<android.graphics.drawable.Drawable> request = model instanceof Integer
                ? GlideApp.with(context).load((Integer) model)
                : GlideApp.with(context).load(model);
        request.placeholder(placeholder).error(placeholder)
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }

    /** A load for a destroyed activity would throw in Glide, so it is skipped. */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
