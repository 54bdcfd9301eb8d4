/*
 * Stand-in for the maker's library class com.u1city.module.pulltorefresh.DataLoader, which is not
 * available. Written from GuiderStationActivity and WayStationHandler, which use it.
 */
package com.u1city.module.pulltorefresh;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.u1city.module.base.U1CityAdapter;

import java.util.List;

/**
 * Pages a PullToRefreshListView: a pull asks its {@link DataSource} for page 1, reaching the last
 * item asks for the next page while fewer than the total are shown. Answers come back through
 * {@link #onLoadSuccess(List, int, boolean)}; the {@link ViewHandler} then sets the footer.
 */
public class DataLoader {

    /** Asks for page {@link #getPageIndex()}; toRefresh is true for page 1. */
    public interface DataSource {
        void onDataPrepare(boolean toRefresh);
    }

    /** Adjusts the views after each loaded page. */
    public interface ViewHandler {
        void handledView();
    }

    /** {@link #setFooterState(int)}: the footer layout is shown. */
    public static final int FOOTER_STATE_SHOWN = 0;
    /** {@link #setFooterState(int)}: the footer is hidden. */
    public static final int FOOTER_STATE_HIDDEN = 1;

    private final Activity activity;
    private final PullToRefreshListView pullToRefreshView;
    private final FrameLayout footerContainer;
    private DataSource dataSource;
    private ViewHandler viewHandler;
    private U1CityAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 20;
    private int total;
    private boolean refresh = true;
    private boolean loadingMore;

    public DataLoader(Activity activity, PullToRefreshListView pullToRefreshView) {
        this.activity = activity;
        this.pullToRefreshView = pullToRefreshView;
        FrameLayout footerHolder = new FrameLayout(activity);
        footerContainer = new FrameLayout(activity);
        footerContainer.setVisibility(View.GONE);
        footerHolder.addView(footerContainer);
        pullToRefreshView.addFooterView(footerHolder);
        pullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        pullToRefreshView.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadMore();
            }
        });
    }

    /** Takes the source of the pages and loads page 1 from it (setting it again reloads). */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        refresh();
    }

    public void setViewHandler(ViewHandler viewHandler) {
        this.viewHandler = viewHandler;
    }

    public void setAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        pullToRefreshView.setAdapter(adapter);
    }

    /**
     * Asks the data source for page 1, with the refresh indicator shown until the answer's handler
     * completes it ({@link #getPullToRefreshView()}); showing a page does not.
     */
    public void refresh() {
        pageIndex = 1;
        refresh = true;
        loadingMore = false;
        if (dataSource == null) {
            pullToRefreshView.onRefreshComplete();
            return;
        }
        pullToRefreshView.setRefreshing(true);
        dataSource.onDataPrepare(true);
    }

    private void loadMore() {
        if (dataSource == null || loadingMore || adapter == null || adapter.getCount() >= total) {
            return;
        }
        pageIndex++;
        refresh = false;
        loadingMore = true;
        dataSource.onDataPrepare(false);
    }

    /** Shows a loaded page: page 1 (isRefresh) replaces the items, a later page is appended. */
    @SuppressWarnings("unchecked")
    public void onLoadSuccess(List<?> list, int total, boolean isRefresh) {
        this.total = total;
        if (adapter != null) {
            if (isRefresh) {
                adapter.setModels((List) list);
            } else {
                adapter.addData((List) list);
            }
        }
        loadingMore = false;
        setFooterState(FOOTER_STATE_HIDDEN);
        if (viewHandler != null) {
            viewHandler.handledView();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    /** Whether the page asked for last is page 1. */
    public boolean isRefresh() {
        return refresh;
    }

    /** Whether a request for page 1 is waiting for its answer (the refresh indicator shows). */
    public boolean isRefreshing() {
        return pullToRefreshView.isRefreshing();
    }

    /** Sets the layout shown as the list's footer. */
    public void setFooterLayout(int layoutResId) {
        footerContainer.removeAllViews();
        LayoutInflater.from(activity).inflate(layoutResId, footerContainer, true);
    }

    /** {@link #FOOTER_STATE_SHOWN} shows the footer layout; any other state hides it. */
    public void setFooterState(int state) {
        footerContainer.setVisibility(state == FOOTER_STATE_SHOWN ? View.VISIBLE : View.GONE);
    }

    /** Redraws the rows after their items were changed in place. */
    public void setDataChanged(boolean changed) {
        if (changed && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public PullToRefreshListView getPullToRefreshView() {
        return pullToRefreshView;
    }
}
