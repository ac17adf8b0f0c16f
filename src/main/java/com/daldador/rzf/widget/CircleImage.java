/*
 * Clips the image to a circle: each onDraw rebuilds one reused path as the largest circle centred
 * in the view, clips the canvas to it, lets the image draw, then restores the canvas so later
 * drawing is not clipped.
 */
package com.daldador.rzf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView drawn as a circle (the largest circle centred in the view), used for avatars.
 */
public class CircleImage extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        // For a 100x60 view the circle is centred at (50, 30) with radius 30, so the strips left
        // and right of it stay undrawn.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
