/*
 * Stand-in for the maker's list library type com.widget.irecyclerview.RecycleBaseMultiItemAdapter,
 * which is not available. Written from the adapters that use it.
 */
package com.widget.irecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecycleBaseAdapter whose items pick their row layout by {@link MultiItemEntity#getItemType()};
 * each type's layout is given by {@link #addItemType(int, int)}.
 */
public abstract class RecycleBaseMultiItemAdapter<T extends MultiItemEntity> extends RecycleBaseAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public RecycleBaseMultiItemAdapter(Context context) {
        super(context);
    }

    public void addItemType(int type, int layoutId) {
        layouts.put(type, layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = layouts.get(viewType, 0);
        if (layoutId == 0) {
            // A type with no layout shows an empty row.
            FrameLayout empty = new FrameLayout(parent.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new BaseViewHolder(empty);
        }
        return BaseViewHolder.get(mContext, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (layouts.get(holder.getItemViewType(), 0) == 0) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
