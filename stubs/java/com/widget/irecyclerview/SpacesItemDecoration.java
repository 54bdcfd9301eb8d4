/*
 * Stand-in for the maker's list library type com.widget.irecyclerview.SpacesItemDecoration,
 * which is not available. Written from the vertical lists that add it.
 */
package com.widget.irecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Gaps around the items of a vertical IRecyclerView: a gap above each item and a margin at both
 * sides; the rows around the items (headers, empty view, footer) get none.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final IRecyclerView recyclerView;
    private final int verticalSpace;
    private final int horizontalSpace;

    /**
     * @param verticalSpaceDp   the gap above each item, in dp
     * @param horizontalSpaceDp the margin at the left and right of each item, in dp
     */
    public SpacesItemDecoration(Context context, IRecyclerView recyclerView, int verticalSpaceDp, int horizontalSpaceDp) {
        this.recyclerView = recyclerView;
        this.verticalSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpaceDp,
                context.getResources().getDisplayMetrics());
        this.horizontalSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpaceDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == RecyclerView.NO_POSITION || !recyclerView.isAdapterItem(adapterPosition)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(horizontalSpace, verticalSpace, horizontalSpace, 0);
    }
}
