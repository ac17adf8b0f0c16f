/*
 * Small working replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for
 * this project. A ViewGroup around one content view, with a header above it and a footer below it.
 * Pulling the content down past the header height and letting go starts a refresh; pulling it up
 * past the footer height (load more enabled, more data left) starts loading more. The listeners are
 * told, and the callers end the work with finishRefresh / finishLoadMore[WithNoMoreData].
 * Headers and footers come from the layout's XML children or from the static default creators.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    /** How far the content moves per pixel of finger travel. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int[] mPrimaryColors;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /** +1 while pulling down (header), -1 while pulling up (footer). */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp2px(100);
        mFooterHeight = dp2px(60);
        setClipChildren(true);
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ------------------------------------------------------------------ children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findParts();
    }

    /** Sorts the children into header, footer and content, and builds a missing header/footer. */
    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            RefreshHeader header = sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
            mHeader = header;
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        }
        if (mFooter == null) {
            RefreshFooter footer = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            mFooter = footer;
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        }
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        mFooter.setNoMoreData(mNoMoreData);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentW = 0;
        int contentH = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            mContent.measure(
                    getChildMeasureSpec(widthMeasureSpec, padH + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padV + lp.topMargin + lp.bottomMargin, lp.height));
            contentW = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentH = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentW + padH, widthMeasureSpec);
        int height = resolveSize(contentH + padV, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerW = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                continue;
            }
            int h = mHeader != null && child == mHeader.getView() ? mHeaderHeight
                    : mFooter != null && child == mFooter.getView() ? mFooterHeight
                    : Math.max(0, child.getLayoutParams().height);
            child.measure(innerW, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
            contentBottom = ct + mContent.getMeasuredHeight() + lp.bottomMargin;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                continue;
            }
            if (mFooter != null && child == mFooter.getView()) {
                child.layout(left, contentBottom, left + child.getMeasuredWidth(), contentBottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            }
        }
        applySpinner(mSpinner);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                // Keeps the gesture coming here even when no child takes the down event.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && mState == RefreshState.None) {
                        if (dy > 0 && canPullDown(e.getX(), e.getY())) {
                            startDrag(1, e);
                        } else if (dy < 0 && canPullUp(e.getX(), e.getY())) {
                            startDrag(-1, e);
                        }
                    }
                }
                if (mDragging) {
                    onDrag(e.getY() - mDownY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /** Takes the gesture from the children: they get a cancel, this layout follows the finger. */
    private void startDrag(int direction, MotionEvent e) {
        mDragging = true;
        mDragDirection = direction;
        mDownY = e.getY() - direction * mTouchSlop;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void onDrag(float distance) {
        if (mDragDirection > 0) {
            int spinner = (int) Math.max(0, Math.min(distance * DRAG_RATE, mHeaderHeight * 3f));
            applySpinner(spinner);
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int spinner = (int) Math.min(0, Math.max(distance * DRAG_RATE, -mFooterHeight * 3f));
            applySpinner(spinner);
            setState(-spinner >= mFooterHeight && !mNoMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    private boolean canPullDown(float x, float y) {
        return mEnableRefresh && mContent != null && !canScroll(mContent, -1, x - mContent.getLeft(), y - mContent.getTop());
    }

    private boolean canPullUp(float x, float y) {
        if (!mEnableLoadMore || mContent == null) {
            return false;
        }
        float cx = x - mContent.getLeft();
        float cy = y - mContent.getTop();
        if (canScroll(mContent, 1, cx, cy)) {
            return false;
        }
        // Content that does not fill the screen cannot scroll up either.
        return mEnableLoadMoreWhenContentNotFull || canScroll(mContent, -1, cx, cy);
    }

    /** Whether the view, or the descendant under (x, y) in its own coordinates, can scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float lx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float ly = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (lx >= 0 && ly >= 0 && lx < child.getWidth() && ly < child.getHeight()
                        && canScroll(child, direction, lx, ly)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ state and motion

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (state.isHeader() || (old.isHeader() && state == RefreshState.None)) {
            if (mHeader != null) {
                mHeader.onStateChanged(this, old, state);
            }
        }
        if (state.isFooter() || (old.isFooter() && state == RefreshState.None)) {
            if (mFooter != null) {
                mFooter.onStateChanged(this, old, state);
            }
        }
    }

    private void applySpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> applySpinner((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            postDelayed(this::finishRefresh, 3000);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            postDelayed(this::finishLoadMore, 2000);
        }
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp2px(dp);
        if (mHeader != null) {
            mHeader.getView().getLayoutParams().height = mHeaderHeight;
            requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp2px(dp);
        if (mFooter != null) {
            mFooter.getView().getLayoutParams().height = mFooterHeight;
            requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * Kept for the callers; loading more is only started by a pull-up or autoLoadMore here, never
     * by scrolling to the end.
     */
    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    /** Ends a running refresh: the header shows it is done and closes; more data may load again. */
    @Override
    public RefreshLayout finishRefresh() {
        // The header is sent RefreshFinish and starts closing at once, so the finished look shows
        // only during the 250 ms close; in SmartRefreshLayout the header keeps its finished look
        // for its finish duration before the layout closes it.
        if (mState == RefreshState.Refreshing) {
            if (mHeader != null) {
                mHeader.onStateChanged(this, RefreshState.Refreshing, RefreshState.RefreshFinish);
            }
            mState = RefreshState.None;
            setNoMoreData(false);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // As in finishRefresh, the footer starts closing as soon as it is sent LoadFinish, with no
        // finish duration before the close as in SmartRefreshLayout.
        if (mState == RefreshState.Loading) {
            if (mFooter != null) {
                mFooter.onStateChanged(this, RefreshState.Loading, RefreshState.LoadFinish);
            }
            mState = RefreshState.None;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        findParts();
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        findParts();
        startLoadMore();
        return true;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }
}
