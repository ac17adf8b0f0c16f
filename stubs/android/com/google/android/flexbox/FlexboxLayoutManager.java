/*
 * Small working replacement of flexbox-layout (com.google.android.flexbox), written for this project.
 * A RecyclerView.LayoutManager that lays items left to right in rows, starting a new row when the
 * next item does not fit (FlexWrap.WRAP); leftover row width goes to items with a flex grow, and with
 * AlignItems.STRETCH every item takes its row's height. Rows scroll vertically. All items are laid
 * out (it is meant for short lists such as keyword tags).
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexWrap = FlexWrap.WRAP;
    private int flexDirection = FlexDirection.ROW;
    private int alignItems = AlignItems.STRETCH;
    private int justifyContent = JustifyContent.FLEX_START;

    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        if (this.flexWrap != flexWrap) {
            this.flexWrap = flexWrap;
            requestLayout();
        }
    }

    /** Only FlexDirection.ROW is laid out. */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        if (this.alignItems != alignItems) {
            this.alignItems = alignItems;
            requestLayout();
        }
    }

    /** Only JustifyContent.FLEX_START is laid out. */
    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof RecyclerView.LayoutParams) {
            return new LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int available = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            // With FlexWrap.NOWRAP every item stays on one row, and the row's items keep their
            // measured widths even when together they are wider than the available width;
            // flexbox-layout instead shrinks them by their flex shrink, which defaults to 1.
            if (flexWrap != FlexWrap.NOWRAP && !row.isEmpty() && rowWidth + width > available) {
                top += layoutRow(row, left, top, available - rowWidth);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += width;
        }
        top += layoutRow(row, left, top, available - rowWidth);
        contentHeight = top + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int offset = Math.min(scrollOffset, maxOffset);
        scrollOffset = 0;
        if (offset > 0) {
            offsetChildrenVertical(-offset);
            scrollOffset = offset;
        }
    }

    /** Sizes and places one row; returns its height. */
    private int layoutRow(List<View> row, int left, int top, int free) {
        float totalGrow = 0;
        for (View child : row) {
            totalGrow += ((LayoutParams) child.getLayoutParams()).getFlexGrow();
        }
        int rowHeight = 0;
        for (View child : row) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (free > 0 && totalGrow > 0 && lp.getFlexGrow() > 0) {
                int width = getDecoratedMeasuredWidth(child) + Math.round(free * lp.getFlexGrow() / totalGrow);
                measureExactly(child, width, getDecoratedMeasuredHeight(child));
            }
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        int x = left;
        for (View child : row) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Only STRETCH changes an item's height: with any other alignItems value each item is
            // placed at the top of its row, unlike flexbox-layout, where for example
            // AlignItems.CENTER centres items within the row's height.
            if (alignItems == AlignItems.STRETCH && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int height = rowHeight - lp.topMargin - lp.bottomMargin;
                if (getDecoratedMeasuredHeight(child) != height) {
                    measureExactly(child, getDecoratedMeasuredWidth(child), height);
                }
            }
            int width = outerWidth(child);
            layoutDecoratedWithMargins(child, x, top, x + width, top + outerHeight(child));
            x += width;
        }
        return rowHeight;
    }

    /** Measures the child so that its decorated size is width x height. */
    private void measureExactly(View child, int width, int height) {
        int decoW = getDecoratedMeasuredWidth(child) - child.getMeasuredWidth();
        int decoH = getDecoratedMeasuredHeight(child) - child.getMeasuredHeight();
        child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width - decoW), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, height - decoH), View.MeasureSpec.EXACTLY));
    }

    private int outerWidth(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int delta = target - scrollOffset;
        if (delta != 0) {
            offsetChildrenVertical(-delta);
            scrollOffset = target;
        }
        return delta;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    /** RecyclerView layout params with the item's share of a row's leftover width. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        private float flexGrow;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public float getFlexGrow() {
            return flexGrow;
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }
    }
}
