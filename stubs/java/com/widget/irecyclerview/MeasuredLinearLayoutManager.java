/*
 * Stand-in for the maker's list library type com.widget.irecyclerview.MeasuredLinearLayoutManager,
 * which is not available. Written from ShoppingCartStoreView, which nests a list inside a list row.
 */
package com.widget.irecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a list nested in another list's row: it measures to the height of
 * all its items and leaves vertical scrolling to the outer list.
 */
public class MeasuredLinearLayoutManager extends LinearLayoutManager {

    public MeasuredLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
