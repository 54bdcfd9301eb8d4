/*
 * Stand-in for the maker's list library type com.widget.irecyclerview.GridSpacingItemDecoration,
 * which is not available. Written from the grid lists that add it.
 */
package com.widget.irecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Even gaps between the items of an IRecyclerView grid; the rows around the items (headers,
 * empty view, footer) get none.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final IRecyclerView recyclerView;
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    /**
     * @param spacingDp   the gap in dp
     * @param includeEdge whether the outer edges get the gap too
     */
    public GridSpacingItemDecoration(Context context, IRecyclerView recyclerView, int spanCount, int spacingDp,
                                     boolean includeEdge) {
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics());
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        int position = adapterPosition - recyclerView.getHeaderCount();
        if (adapterPosition == RecyclerView.NO_POSITION || !recyclerView.isAdapterItem(adapterPosition)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
