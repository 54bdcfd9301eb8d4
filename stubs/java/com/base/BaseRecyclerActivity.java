/*
 * Stand-in for the maker's shared library class com.base.BaseRecyclerActivity, which is not
 * available. Written from its subclasses: paged list screens over an IRecyclerView.
 */
package com.base;

import android.view.View;

import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;

/**
 * A screen that shows one paged list. {@link #initView()} runs the steps that subclasses fill in;
 * {@link #getData()} asks for page {@link #pageIndex} and hands the answer to
 * {@link #executeOnLoadDataSuccess(List, int)}. A pull asks again for page 1; reaching the end
 * of the list asks for the next page.
 */
public abstract class BaseRecyclerActivity<T extends IRecyclerView> extends BaseAppCompatActivity {

    protected T mRecyclerView;
    protected RecycleBaseAdapter mAdapter;
    protected View mEmptyView;
    /** The page asked for, from 1. */
    protected int pageIndex = 1;
    protected int pageSize = 10;

    /** Sets up the list: recycler view, layout manager, headers, adapter and empty view. */
    protected void initView() {
        setRecyclerView();
        setLayoutManager();
        initHeader();
        initAdapter();
        setEmptyView();
        if (mRecyclerView != null) {
            mRecyclerView.setLoadingListener(new IRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    pageIndex = 1;
                    getData();
                }

                @Override
                public void onLoadMore() {
                    pageIndex++;
                    getData();
                }
            });
        }
    }

    /** Sets {@link #mRecyclerView}. */
    protected abstract void setRecyclerView();

    protected abstract void setLayoutManager();

    protected abstract void initHeader();

    /** Sets {@link #mAdapter} on the list. */
    protected abstract void initAdapter();

    /** Sets {@link #mEmptyView} on the list. */
    protected abstract void setEmptyView();

    /** Asks for page {@link #pageIndex}. */
    protected abstract void getData();

    /** Shows the page asked for; total is the number of items the server has. */
    protected void executeOnLoadDataSuccess(List<?> data, int total) {
        ListPaging.onPageLoaded(mRecyclerView, mAdapter, data, total, pageIndex);
    }
}
