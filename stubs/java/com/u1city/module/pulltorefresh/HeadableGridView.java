/*
 * Part of the stand-in for the maker's pull-to-refresh library (com.u1city.module.pulltorefresh):
 * the grid inside PullToRefreshHeadableGridView, written from MyLikeFragment's use of it.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with rows above and below its items. Each such row fills the first cell of a grid
 * row and is measured to the grid's whole width; the other cells of that row stay empty.
 * Positions given to listeners count those cells.
 */
public class HeadableGridView extends GridView {

    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private ListAdapter innerAdapter;

    public HeadableGridView(Context context) {
        super(context);
    }

    public void addHeaderView(View view) {
        headers.add(wrap(view));
        resetAdapter();
    }

    public void addFooterView(View view) {
        footers.add(wrap(view));
        resetAdapter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        super.setAdapter(adapter == null ? null : new RowsAdapter(adapter));
    }

    private void resetAdapter() {
        if (innerAdapter != null) {
            setAdapter(innerAdapter);
        }
    }

    private View wrap(View view) {
        FullWidthLayout layout = new FullWidthLayout(getContext());
        layout.addView(view);
        return layout;
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** Measures to the grid's width, spanning the row. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeadableGridView.this.getMeasuredWidth() - HeadableGridView.this.getPaddingLeft()
                    - HeadableGridView.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class RowsAdapter extends BaseAdapter {
        private final ListAdapter inner;

        RowsAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            return headers.size() * columns();
        }

        private int itemCells() {
            int count = inner.getCount();
            return footers.isEmpty() ? count : (count + columns() - 1) / columns() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + itemCells() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int itemPosition = position - headerCells();
            return itemPosition >= 0 && itemPosition < inner.getCount() ? inner.getItem(itemPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int itemPosition = position - headerCells();
            return itemPosition >= 0 && itemPosition < inner.getCount() ? inner.getItemId(itemPosition) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int itemPosition = position - headerCells();
            return itemPosition >= 0 && itemPosition < inner.getCount() && inner.isEnabled(itemPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int itemPosition = position - headerCells();
            if (itemPosition >= 0 && itemPosition < inner.getCount()) {
                return inner.getItemViewType(itemPosition);
            }
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemPosition = position - headerCells();
            if (itemPosition < 0) {
                return rowCell(headers.get(position / columns()), position % columns(), parent);
            }
            if (itemPosition < inner.getCount()) {
                return inner.getView(itemPosition, convertView, parent);
            }
            int footerPosition = itemPosition - itemCells();
            if (footerPosition < 0) {
                return new View(parent.getContext());
            }
            return rowCell(footers.get(footerPosition / columns()), footerPosition % columns(), parent);
        }

        private View rowCell(View row, int column, ViewGroup parent) {
            if (column == 0) {
                return row;
            }
            return new View(parent.getContext());
        }
    }
}
