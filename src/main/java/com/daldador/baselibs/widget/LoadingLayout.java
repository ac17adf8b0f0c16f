/*
 * Switches what a FrameLayout shows between its content and three state views (loading, empty and
 * error) that are built lazily. Each showX method builds its view on the first call, adds it
 * hidden through addState and passes it to show, which makes that child visible and the other
 * children gone. The image and text setters store their values so that a state built later uses
 * them, and they also update the view if it already exists.
 */
package com.daldador.baselibs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A FrameLayout that shows either its content or one of the states loading, empty and error in
 * its place. The content is the layout's own children (in XML) or the view given to wrap(View).
 * The state views are built in code when first shown; the error state's image and text are set by
 * the screen (a network error passes the net-error picture to setErrorImage), and a tap on it calls
 * the retry listener.
 */
public class LoadingLayout extends FrameLayout {

    private static final int TEXT_COLOR = Color.parseColor("#999999");

    private View mLoadingView;
    private LinearLayout mEmptyView;
    private LinearLayout mErrorView;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private ImageView mErrorImage;
    private TextView mErrorText;

    /**
     * Resource ids kept for state views that are not built yet; 0 means no image, which applyImage
     * turns into a hidden ImageView.
     */
    private int mEmptyImageRes;
    private CharSequence mEmptyTextValue = "暂无数据";
    private int mErrorImageRes;
    private CharSequence mErrorTextValue = "加载失败，点击重试";
    private OnClickListener mRetryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // No attributes are read here; the state views are created only when a showX method first
        // runs.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts a LoadingLayout in the view's place in its parent (same position and layout params)
     * with the view as its content.
     */
    public static LoadingLayout wrap(View view) {
        // The parent must be a ViewGroup, and a view without a parent is rejected because there is
        // no place to put the layout.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            throw new IllegalArgumentException("LoadingLayout.wrap: the view has no parent");
        }
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Removing the view first and then adding the layout at the same index with the old params
        // keeps the sibling order and the size the view had.
        parent.removeViewAt(index);
        LoadingLayout layout = new LoadingLayout(view.getContext());
        parent.addView(layout, index, params);
        // The view becomes the only content child and fills the layout.
        layout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setEmptyImage(int resId) {
        mEmptyImageRes = resId;
        // Before the empty state is built, only the stored id changes, and showEmpty applies it
        // later.
        if (mEmptyImage != null) {
            applyImage(mEmptyImage, resId);
        }
    }

    public void setEmptyText(String text) {
        mEmptyTextValue = text;
        if (mEmptyText != null) {
            mEmptyText.setText(text);
        }
    }

    public void setErrorImage(int resId) {
        mErrorImageRes = resId;
        if (mErrorImage != null) {
            applyImage(mErrorImage, resId);
        }
    }

    public void setErrorText(String text) {
        mErrorTextValue = text;
        if (mErrorText != null) {
            mErrorText.setText(text);
        }
    }

    /**
     * Called when the user taps the error state.
     */
    public void setRetryListener(OnClickListener listener) {
        // The listener is read at tap time, so it may be set before or after showError.
        mRetryListener = listener;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            LinearLayout box = column();
            box.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            TextView text = text();
            text.setText("加载中...");
            box.addView(text);
            mLoadingView = box;
            // addState adds the view hidden, so the following show call alone decides what is
            // visible.
            addState(mLoadingView);
        }
        show(mLoadingView);
    }

    public void showContent() {
        // Null selects every child that is not a state view, so all XML children or the wrapped
        // view become visible again.
        show(null);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = column();
            mEmptyImage = new ImageView(getContext());
            applyImage(mEmptyImage, mEmptyImageRes);
            mEmptyText = text();
            mEmptyText.setText(mEmptyTextValue);
            mEmptyView.addView(mEmptyImage);
            mEmptyView.addView(mEmptyText);
            addState(mEmptyView);
        }
        show(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = column();
            mErrorImage = new ImageView(getContext());
            applyImage(mErrorImage, mErrorImageRes);
            mErrorText = text();
            mErrorText.setText(mErrorTextValue);
            mErrorView.addView(mErrorImage);
            mErrorView.addView(mErrorText);
            // The box's own listener forwards to mRetryListener, so the whole error area is the
            // tap target.
            mErrorView.setOnClickListener(v -> {
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            });
            addState(mErrorView);
        }
        show(mErrorView);
    }

    private boolean isState(View child) {
        return child == mLoadingView || child == mEmptyView || child == mErrorView;
    }

    /** Shows the given state view, or the content when state is null, and hides the rest. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any other state view is hidden as well, so switching from error to loading also
            // hides the error view.
            boolean visible = state == null ? !isState(child) : child == state;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void addState(View view) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private LinearLayout column() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // A clickable box takes the touches that land on it instead of letting them reach views
        // below.
        box.setClickable(true);
        return box;
    }

    private TextView text() {
        TextView text = new TextView(getContext());
        text.setTextColor(TEXT_COLOR);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        text.setPadding(dp(16), dp(12), dp(16), 0);
        return text;
    }

    private static void applyImage(ImageView image, int resId) {
        if (resId != 0) {
            image.setImageResource(resId);
            image.setVisibility(VISIBLE);
        } else {
            image.setVisibility(GONE);
        }
    }

    private int dp(int value) {
        // Converts dp to whole pixels: 40 dp at density 2.0 gives 80 px, and at density 1.5 gives
        // 60 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
