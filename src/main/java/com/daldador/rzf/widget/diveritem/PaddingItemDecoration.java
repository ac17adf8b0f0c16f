package com.daldador.rzf.widget.diveritem;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around the rows of a vertical list of cards: 10dp above each row and below the last
 * one, so the rows stand apart on the page background.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public PaddingItemDecoration(Context context) {
        mSpace = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, mSpace, 0, position == count - 1 ? mSpace : 0);
    }
}
