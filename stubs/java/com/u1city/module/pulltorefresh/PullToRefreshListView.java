/*
 * Stand-in for the maker's library class com.u1city.module.pulltorefresh.PullToRefreshListView,
 * which is not available. See PullToRefreshAdapterViewBase.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. Its first row is the refresh header row (it takes no height; the
 * pull shows SwipeRefreshLayout's indicator), so the list's own header views and items count
 * from position 1 in item click positions.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        View refreshHeaderRow = new View(context);
        refreshHeaderRow.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(refreshHeaderRow, null, false);
        return listView;
    }

    @Override
    public void addFooterView(View view) {
        getRefreshableView().addFooterView(view, null, false);
    }
}
