/*
 * Stand-in for the maker's shared library class com.base.BaseRecycleFragment, which is not
 * available. Written from its subclasses: paged list fragments over an IRecyclerView.
 */
package com.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.mvp.BasePresenter;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;

/**
 * A fragment that shows one paged list; the fragment form of {@link BaseRecyclerActivity}.
 */
public abstract class BaseRecycleFragment<T extends IRecyclerView> extends BaseFragment {

    protected View mView;
    /** The bar at the top of the fragment, from {@link #getTopBarView(View)}; set once the view exists. */
    protected View mTopBarView;
    /** Whether the fragment's top bar is laid out below the status bar (the default), set by its host. */
    protected boolean mIsMarginTop = true;
    protected BasePresenter mPresenter;
    protected T mRecyclerView;
    protected RecycleBaseAdapter mAdapter;
    protected View mEmptyView;
    /** The page asked for, from 1. */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTopBarView = getTopBarView(view);
    }

    /** Inflates the fragment's layout into {@link #mView} and returns it. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutResId) {
        mView = inflater.inflate(layoutResId, container, false);
        return mView;
    }

    /** Finds a view in the fragment's layout. */
    protected View getView(int viewId) {
        return mView == null ? null : mView.findViewById(viewId);
    }

    /** The fragment's bar at the top of its layout, if it has one. */
    protected View getTopBarView(View view) {
        return null;
    }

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
