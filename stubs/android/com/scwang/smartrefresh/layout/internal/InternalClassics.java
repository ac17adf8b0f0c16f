/*
 * Small working replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for
 * this project: the common body of ClassicsHeader and ClassicsFooter, a centred row with a spinner
 * shown while working and a title that follows the layout's state.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {

    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;

    public InternalClassics(Context context) {
        this(context, null);
    }

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mProgressView = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = size / 2;
        mProgressView.setVisibility(View.GONE);
        addView(mProgressView, lp);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Title text size in sp. */
    public T setTextSizeTitle(float size) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return (T) this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        } else if (colors.length > 0) {
            mTitleText.setTextColor(colors[0] == Color.WHITE ? 0xff666666 : Color.WHITE);
        }
    }

    /** Shows a title, with the spinner when the layout is working. */
    protected void show(String title, boolean working) {
        mTitleText.setText(title);
        mProgressView.setVisibility(working ? View.VISIBLE : View.GONE);
    }

    /** The title shown now. */
    public CharSequence getTitle() {
        return mTitleText.getText();
    }
}
