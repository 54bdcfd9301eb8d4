/*
 * Stand-in for the pull-to-refresh list classes of the maker's library com.u1city.module
 * (com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase), which is not available.
 * Written from the screens and base classes that use it; the pull is SwipeRefreshLayout's.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list or grid (the refreshable view) that refreshes when pulled down and tells when its last
 * item comes into view.
 */
public abstract class PullToRefreshAdapterViewBase<V extends AbsListView> extends SwipeRefreshLayout {

    /** Told when scrolling stops with the last item in view. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final V refreshableView;
    private OnLastItemVisibleListener onLastItemVisibleListener;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && onLastItemVisibleListener != null
                        && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected abstract V createRefreshableView(Context context);

    /** Adds a view below the items. */
    public abstract void addFooterView(View view);

    public V getRefreshableView() {
        return refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    /** Ends the refresh indicator. */
    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
