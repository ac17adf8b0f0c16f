package com.daldador.rzf.widget.diveritem;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps between the cells of a grid (not at its outer edges): dividerWidth pixels between
 * columns and between rows, painted in dividerColor (an ARGB int: -1 is white, 0 leaves the gap
 * transparent). A list that is not a grid counts as one column.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final Paint mPaint;
    private final Rect mBounds = new Rect();

    public GridDividerItemDecoration(int dividerWidth, int dividerColor) {
        mDividerWidth = dividerWidth;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private static int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // Each cell gives up the same total width, so the columns stay equally wide.
        int left = column * mDividerWidth / spanCount;
        int right = mDividerWidth - (column + 1) * mDividerWidth / spanCount;
        int top = position >= spanCount ? mDividerWidth : 0;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPaint.getColor() == 0 || mDividerWidth <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            // The gap strips around the cell: left, right (full height) and top.
            c.drawRect(mBounds.left, mBounds.top, l, mBounds.bottom, mPaint);
            c.drawRect(r, mBounds.top, mBounds.right, mBounds.bottom, mPaint);
            c.drawRect(l, mBounds.top, r, t, mPaint);
            c.drawRect(l, b, r, mBounds.bottom, mPaint);
        }
    }
}
