/*
 * Stand-in for the maker's library class com.u1city.module.base.BaseAbsActivity, which is not
 * available. Written from its subclasses: paged list screens over a pull-to-refresh list.
 */
package com.u1city.module.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import app.zalletix.a15509.R;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;

import java.util.List;

/**
 * A screen with one paged list: the pull-to-refresh view with id pull_to_refresh_adapter_view in
 * its layout. After the layout is set it runs {@link #initView()} and {@link #initData()}, which
 * asks for page 1. {@link #onDataPrepare(boolean)} asks for page {@link #indexPage} and hands the
 * answer to {@link #executeOnLoadDataSuccess(List, int, boolean)}, or calls
 * {@link #executeOnLoadFinish()} on failure. A pull asks again for page 1; reaching the last item
 * asks for the next page while fewer than the total are shown. Once all are shown the footer
 * (see {@link #setFooter(int)}) shows.
 */
public abstract class BaseAbsActivity<T extends PullToRefreshAdapterViewBase> extends BaseActivity
        implements U1CityAdapter.OnGetViewListener, AdapterView.OnItemClickListener {

    protected T pullToRefreshAdapterViewBase;
    protected U1CityAdapter adapter;
    /** The page asked for, from 1. */
    protected int indexPage = 1;
    private int pageSize = 20;
    private int totalCount;
    private boolean loadingMore;
    private ListFooter footer;

    @Override
    protected void onCreate(Bundle savedInstanceState, int layoutResId, int titleLayoutResId) {
        super.onCreate(savedInstanceState, layoutResId, titleLayoutResId);
        initView();
        initData();
    }

    /** Finds the list and sets up pull-to-refresh, load-more and the footer. */
    @SuppressWarnings("unchecked")
    public void initView() {
        pullToRefreshAdapterViewBase = (T) findViewById(R.id.pull_to_refresh_adapter_view);
        footer = new ListFooter(this);
        pullToRefreshAdapterViewBase.addFooterView(footer.getRow());
        pullToRefreshAdapterViewBase.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                indexPage = 1;
                onDataPrepare(true);
            }
        });
        pullToRefreshAdapterViewBase.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!loadingMore && adapter != null && adapter.getCount() < totalCount) {
                    loadingMore = true;
                    indexPage++;
                    onDataPrepare(false);
                }
            }
        });
    }

    /** Asks for page 1. */
    public void initData() {
        getData(true);
    }

    /** Asks for page 1 when isRefresh, else for page {@link #indexPage}. */
    protected void getData(boolean isRefresh) {
        if (isRefresh) {
            indexPage = 1;
        }
        onDataPrepare(isRefresh);
    }

    /** Shows a list whose rows come from {@link #onGetView(int, View, android.view.ViewGroup)}. */
    protected void initAdapter() {
        U1CityAdapter listAdapter = new U1CityAdapter(this);
        listAdapter.setOnGetViewListener(this);
        initAdapter(listAdapter);
    }

    /** Shows the given adapter, which builds its own rows. */
    protected void initAdapter(U1CityAdapter listAdapter) {
        adapter = listAdapter;
        pullToRefreshAdapterViewBase.setAdapter(listAdapter);
    }

    /** Asks for page {@link #indexPage}; isRefresh is true for page 1. */
    protected abstract void onDataPrepare(boolean isRefresh);

    /** Shows a loaded page: page 1 (isRefresh) replaces the items, a later page is appended. */
    @SuppressWarnings("unchecked")
    protected void executeOnLoadDataSuccess(List list, int total, boolean isRefresh) {
        totalCount = total;
        if (adapter != null) {
            if (isRefresh) {
                adapter.setModels(list);
            } else {
                adapter.addData(list);
            }
        }
        loadingMore = false;
        executeOnLoadFinish();
        viewHandler();
    }

    /**
     * Ends a request: the refresh and loading indicators stop. After a failed load-more the same
     * page is asked for next time.
     */
    protected void executeOnLoadFinish() {
        if (loadingMore) {
            loadingMore = false;
            indexPage--;
        }
        if (pullToRefreshAdapterViewBase != null) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
        stopLoading();
    }

    /** Shows the footer once every item is shown, hides it otherwise. */
    protected void viewHandler() {
        int shown = adapter == null ? 0 : adapter.getCount();
        setFooterVisible(shown >= totalCount ? View.VISIBLE : View.GONE);
    }

    /** Sets the layout of the footer under the list. */
    protected void setFooter(int layoutResId) {
        footer.setLayout(layoutResId);
    }

    protected void setFooterVisible(int visibility) {
        footer.setVisibility(visibility);
    }

    protected void setFooterViewBgColor(int colorResId) {
        footer.setBackgroundColor(getResources().getColor(colorResId));
    }

    public List getModels() {
        return adapter == null ? null : adapter.getModels();
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** The number of items shown. */
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void startLoading() {
        showLoading();
    }

    public void stopLoading() {
        hideLoding();
    }
}
