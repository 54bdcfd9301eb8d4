/*
 * Stand-in for the maker's list library type com.widget.irecyclerview.RecycleBaseAdapter, which
 * is not available. Written from the adapters that extend it and the list screens that fill it.
 */
package com.widget.irecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown in one row layout and filled in by
 * {@link #convertViewHolder(BaseViewHolder, Object)}.
 */
public abstract class RecycleBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas = new ArrayList<T>();
    private int mPosition;

    public RecycleBaseAdapter(Context context) {
        this(context, 0);
    }

    public RecycleBaseAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    public RecycleBaseAdapter(Context context, int layoutId, List<T> datas) {
        this(context, layoutId);
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /** Fills in one row; {@link #getPosition()} is the item's position while this runs. */
    public abstract void convertViewHolder(BaseViewHolder holder, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.get(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mPosition = position;
        convertViewHolder((BaseViewHolder) holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /** Same as {@link #getItem(int)}. */
    public T get(int position) {
        return getItem(position);
    }

    /** The position of the row being bound. */
    public int getPosition() {
        return mPosition;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Replaces the items. */
    public void setData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Appends items after the ones shown. */
    public void addData(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }
}
