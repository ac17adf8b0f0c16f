/*
 * Keeps one clear drawable and moves it in and out of the right compound-drawable slot: init picks
 * and sizes it, a focus listener and a text watcher decide when it is in the slot, and
 * onTouchEvent treats a finger lifted over that slot as a tap on it. A filled slot is itself the
 * visible state, so the touch check reads the slot rather than a flag.
 */
package com.daldador.rzf.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its right end: the button shows while the field has focus
 * and text, and tapping it empties the field. The button is the right compound drawable given
 * in the layout, or the platform's clear icon.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    /**
     * Last focus state from the focus listener; the text watcher only toggles the button while
     * this is true, so text set on an unfocused field leaves the button hidden.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        mClearDrawable = drawables[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClearDrawable != null) {
            // Bounds are capped at 1.2 times the text size: with 40px text the cap is 48px, so a
            // 64px icon is drawn at 48px and one with no intrinsic size gets 48px.
            int size = (int) (getTextSize() * 1.2f);
            int w = mClearDrawable.getIntrinsicWidth() > 0 ? Math.min(mClearDrawable.getIntrinsicWidth(), size) : size;
            int h = mClearDrawable.getIntrinsicHeight() > 0 ? Math.min(mClearDrawable.getIntrinsicHeight(), size) : size;
            mClearDrawable.setBounds(0, 0, w, h);
        }
        setClearIconVisible(false);
        setOnFocusChangeListener((v, focus) -> {
            hasFocus = focus;
            setClearIconVisible(focus && length() > 0);
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the column between the start of the right drawable (total right
            // padding includes it) and the plain right padding, so only a tap over the icon clears
            // the text.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
