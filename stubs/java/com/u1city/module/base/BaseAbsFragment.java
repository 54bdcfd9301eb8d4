/*
 * Stand-in for the maker's library class com.u1city.module.base.BaseAbsFragment, which is not
 * available. Written from its subclass MyLikeFragment: a paged pull-to-refresh list fragment.
 */
package com.u1city.module.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a15509.R;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;

import java.util.List;

/**
 * The fragment form of {@link BaseAbsActivity}: one paged list, the pull-to-refresh view with id
 * pull_to_refresh_adapter_view in the fragment's layout, and broadcasts heard through
 * {@link #setIntentFilter(IntentFilter)}.
 */
public abstract class BaseAbsFragment<T extends PullToRefreshAdapterViewBase> extends Fragment
        implements U1CityAdapter.OnGetViewListener {

    /** Log tag: the class's simple name. */
    protected final String TAG = getClass().getSimpleName();
    protected View mView;
    protected T pullToRefreshAdapterViewBase;
    protected U1CityAdapter adapter;
    /** The page asked for, from 1. */
    protected int indexPage = 1;
    private int pageSize = 20;
    private int totalCount;
    private boolean loadingMore;
    private ListFooter footer;
    private BroadcastReceiver receiver;
    private Context receiverContext;

    /**
     * Inflates the layout, sets up the list and runs {@link #initView()}.
     *
     * @param loadOnCreate      whether page 1 is asked for right away
     * @param pullToRefreshEnabled whether pulling the list down refreshes it (see {@link #onRefresh()})
     */
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutResId,
                             boolean loadOnCreate, boolean pullToRefreshEnabled) {
        mView = inflater.inflate(layoutResId, container, false);
        pullToRefreshAdapterViewBase = (T) mView.findViewById(R.id.pull_to_refresh_adapter_view);
        footer = new ListFooter(inflater.getContext());
        pullToRefreshAdapterViewBase.addFooterView(footer.getRow());
        pullToRefreshAdapterViewBase.setEnabled(pullToRefreshEnabled);
        pullToRefreshAdapterViewBase.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseAbsFragment.this.onRefresh();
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
        initView();
        if (loadOnCreate) {
            indexPage = 1;
            onDataPrepare(true);
        }
        return mView;
    }

    /** Sets up the fragment's views; the list is found by then. */
    public void initView() {
    }

    /** Asks for page 1; called by a pull. */
    public void onRefresh() {
        indexPage = 1;
        onDataPrepare(true);
    }

    protected View findViewById(int viewId) {
        return mView == null ? null : mView.findViewById(viewId);
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    /** Shows the given adapter, which builds its own rows. */
    protected void initAdapter(U1CityAdapter listAdapter) {
        adapter = listAdapter;
        pullToRefreshAdapterViewBase.setAdapter(listAdapter);
    }

    /** Asks for page {@link #getIndexPage()}; isRefresh is true for page 1. */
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
        pullToRefreshAdapterViewBase.onRefreshComplete();
        int shown = adapter == null ? 0 : adapter.getCount();
        footer.setVisibility(shown >= totalCount ? View.VISIBLE : View.GONE);
    }

    protected void setFooterViewBgColor(int colorResId) {
        footer.setBackgroundColor(getResources().getColor(colorResId));
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Registers a receiver for the filter's actions until the fragment is detached; each one
     * reaches {@link #onReceiveBroadCast(Context, Intent)}.
     */
    public void setIntentFilter(IntentFilter filter) {
        unregisterBroadcastReceiver();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        receiverContext = activity;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    private void unregisterBroadcastReceiver() {
        if (receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            receiver = null;
            receiverContext = null;
        }
    }

    @Override
    public void onDetach() {
        unregisterBroadcastReceiver();
        super.onDetach();
    }
}
