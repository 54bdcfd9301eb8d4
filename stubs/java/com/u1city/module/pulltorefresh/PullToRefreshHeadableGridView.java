/*
 * Stand-in for the maker's library class
 * com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView, which is not available. See
 * PullToRefreshAdapterViewBase.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A pull-to-refresh two-column grid that can have header and footer rows. */
public class PullToRefreshHeadableGridView extends PullToRefreshAdapterViewBase<HeadableGridView> {

    public PullToRefreshHeadableGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeadableGridView createRefreshableView(Context context) {
        HeadableGridView gridView = new HeadableGridView(context);
        gridView.setNumColumns(2);
        return gridView;
    }

    @Override
    public void addFooterView(View view) {
        getRefreshableView().addFooterView(view);
    }
}
