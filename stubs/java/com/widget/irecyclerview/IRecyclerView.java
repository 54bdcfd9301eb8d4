/*
 * Stand-in for the maker's list library type com.widget.irecyclerview.IRecyclerView, which is not
 * available. Written from the list screens that use it and the base list classes in com.base.
 */
package com.widget.irecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.widget.xrecyclerview.ArrowRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views above the items, an empty view shown in place of the items,
 * pull-to-refresh and load-more at the end of the list.
 * <p>
 * The adapter given to {@link #setAdapter(Adapter)} is shown inside a wrapping adapter whose rows
 * are: the header views, the empty view (while shown), the items, and, once a
 * {@link LoadingListener} is set, the load-more footer. Pull-to-refresh and load-more work once
 * that listener is set; the refresh header is drawn in the space the pull opens above the first
 * row, so it takes no adapter position.
 */
public class IRecyclerView extends RecyclerView {

    /** Asked for a fresh first page, or for the next page. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told of each scroll, after the list has moved. */
    public interface OnScrolledListener {
        void onScrolled(View recyclerView, int dx, int dy);
    }

    private static final float DRAG_RATE = 2f;
    private static final int TYPE_FOOTER = -100001;
    private static final int TYPE_EMPTY = -100002;
    private static final int TYPE_HEADER_BASE = -200000;

    private final List<View> headerViews = new ArrayList<View>();
    private final ArrowRefreshHeader mRefreshHeader;
    private final LoadingFooter footer;
    private View emptyView;
    private boolean emptyShown;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private OnScrolledListener mOnScrolledListener;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;
    private int mCurrentDirection;
    private int basePaddingTop;
    private GridLayoutManager.SpanSizeLookup innerSpanLookup;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        basePaddingTop = getPaddingTop();
        mRefreshHeader = new ArrowRefreshHeader(context);
        footer = new LoadingFooter(context);
    }

    /** Turns on pull-to-refresh and load-more, which ask this listener for pages. */
    public void setLoadingListener(LoadingListener listener) {
        boolean footerChanged = (loadingListener == null) != (listener == null);
        this.loadingListener = listener;
        if (footerChanged && wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setmOnScrolledListener(OnScrolledListener listener) {
        this.mOnScrolledListener = listener;
    }

    public ArrowRefreshHeader getmRefreshHeader() {
        return mRefreshHeader;
    }

    /** 1 after the last scroll moved into the list (content up), 0 after one moved back. */
    public int getmCurrentDirection() {
        return mCurrentDirection;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The number of rows above the adapter's items: header views and the empty view. */
    public int getHeaderCount() {
        return headerViews.size() + (isEmptyViewShown() ? 1 : 0);
    }

    /** Whether a position of this list holds one of the adapter's items. */
    boolean isAdapterItem(int position) {
        return wrapAdapter != null && wrapAdapter.isItem(position);
    }

    /** Sets the view shown by {@link #showEmptyView()}. */
    public void setEmptyView(View view) {
        this.emptyView = view;
        if (emptyShown && wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void showEmptyView() {
        if (!emptyShown) {
            emptyShown = true;
            updateFooter();
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }

    public void hideEmptyView() {
        if (emptyShown) {
            emptyShown = false;
            updateFooter();
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean isEmptyViewShown() {
        return emptyShown && emptyView != null;
    }

    /** Whether the list shows its first row, not scrolled down. */
    public boolean isOnTop() {
        // The first row laid out is the list's first and shows its top. (The scroll offset is
        // only an estimate from the average row height, which rows of no height, such as an
        // empty header, throw off.)
        LayoutManager manager = getLayoutManager();
        if (manager == null || manager.getChildCount() == 0) {
            return true;
        }
        View first = manager.getChildAt(0);
        return getChildAdapterPosition(first) == 0 && manager.getDecoratedTop(first) >= getPaddingTop();
    }

    /** Asks the listener for a fresh first page, as a pull does. */
    public void onRefresh() {
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    /** Closes the refresh header after a refresh has answered. */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        syncRefreshHeader();
    }

    /** Ends a load-more. */
    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    /** Whether every page is loaded: load-more stops and the footer says so. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    /** Whether load-more asks the listener for pages. */
    protected boolean isLoadMoreEnabled() {
        return loadingListener != null;
    }

    private void updateFooter() {
        if (isEmptyViewShown()) {
            footer.setState(LoadingFooter.STATE_HIDDEN);
        } else if (loadingMore) {
            footer.setState(LoadingFooter.STATE_LOADING);
        } else if (noMore) {
            footer.setState(LoadingFooter.STATE_NO_MORE);
        } else {
            footer.setState(LoadingFooter.STATE_HIDDEN);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        basePaddingTop = top;
        int visible = mRefreshHeader == null ? 0 : mRefreshHeader.getVisibleHeight();
        super.setPadding(left, top + visible, right, bottom);
    }

    /** Opens the space above the first row to the refresh header's visible height. */
    private void syncRefreshHeader() {
        int top = basePaddingTop + mRefreshHeader.getVisibleHeight();
        if (getPaddingTop() != top) {
            super.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int visible = mRefreshHeader.getVisibleHeight();
        if (visible <= 0) {
            return;
        }
        int width = getWidth();
        int height = mRefreshHeader.getFullHeight();
        mRefreshHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        mRefreshHeader.layout(0, 0, width, height);
        int save = canvas.save();
        canvas.clipRect(0, basePaddingTop, width, basePaddingTop + visible);
        canvas.translate(0, basePaddingTop + visible - height);
        mRefreshHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        applySpanLookup();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layout).getSpanSizeLookup();
            if (!(lookup instanceof WrapSpanSizeLookup)) {
                innerSpanLookup = lookup;
            }
        }
        applySpanLookup();
    }

    /** In a grid, the rows that are not adapter items take the whole width. */
    private void applySpanLookup() {
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new WrapSpanSizeLookup(grid));
        }
    }

    private class WrapSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;

        WrapSpanSizeLookup(GridLayoutManager grid) {
            this.grid = grid;
        }

        @Override
        public int getSpanSize(int position) {
            if (wrapAdapter == null || !wrapAdapter.isItem(position)) {
                return grid.getSpanCount();
            }
            return innerSpanLookup == null ? 1 : innerSpanLookup.getSpanSize(position - getHeaderCount());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (loadingListener != null && isOnTop()
                        && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    syncRefreshHeader();
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (loadingListener != null && mRefreshHeader.getVisibleHeight() > 0) {
                    boolean refresh = mRefreshHeader.releaseAction();
                    syncRefreshHeader();
                    if (refresh) {
                        noMore = false;
                        updateFooter();
                        loadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy != 0) {
            mCurrentDirection = dy > 0 ? 1 : 0;
        }
        if (mOnScrolledListener != null) {
            mOnScrolledListener.onScrolled(this, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !isLoadMoreEnabled() || loadingMore || noMore
                || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0
                || mRefreshHeader.getState() >= ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    /** The load-more row: hidden, loading, or telling that every page is loaded. */
    private static class LoadingFooter extends LinearLayout {
        static final int STATE_HIDDEN = 0;
        static final int STATE_LOADING = 1;
        static final int STATE_NO_MORE = 2;

        private final ProgressBar progressBar;
        private final TextView textView;
        private final int height;

        LoadingFooter(Context context) {
            super(context);
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                    context.getResources().getDisplayMetrics());
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context);
            addView(progressBar, new LinearLayout.LayoutParams(height / 2, height / 2));
            textView = new TextView(context);
            textView.setTextColor(0xFF888888);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setPadding(height / 4, 0, 0, 0);
            addView(textView);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_HIDDEN);
        }

        void setState(int state) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = state == STATE_HIDDEN ? 0 : height;
            setLayoutParams(lp);
            setVisibility(state == STATE_HIDDEN ? GONE : VISIBLE);
            progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            textView.setText(state == STATE_LOADING ? "正在加载..." : "没有更多了");
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /** Shows the inner adapter's items between the fixed rows and keeps positions in step. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        boolean isItem(int position) {
            int offset = getHeaderCount();
            return position >= offset && position < offset + inner.getItemCount();
        }

        private boolean hasFooter() {
            return loadingListener != null;
        }

        @Override
        public int getItemCount() {
            return getHeaderCount() + inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            if (isEmptyViewShown() && position == headerViews.size()) {
                return TYPE_EMPTY;
            }
            if (hasFooter() && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - getHeaderCount());
        }

        @Override
        public long getItemId(int position) {
            if (isItem(position)) {
                return inner.getItemId(position - getHeaderCount());
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder;
            if (viewType == TYPE_FOOTER) {
                holder = new FixedViewHolder(detached(footer));
            } else if (viewType == TYPE_EMPTY) {
                holder = new FixedViewHolder(detached(emptyView));
            } else if (viewType - TYPE_HEADER_BASE >= 0 && viewType - TYPE_HEADER_BASE < headerViews.size()) {
                holder = new FixedViewHolder(detached(headerViews.get(viewType - TYPE_HEADER_BASE)));
            } else {
                holder = inner.onCreateViewHolder(parent, viewType);
            }
            fillWidth(holder.itemView);
            return holder;
        }

        /** A row inflated without a parent takes the width of a list that scrolls up and down. */
        private void fillWidth(View row) {
            LayoutManager layout = getLayoutManager();
            if (row.getLayoutParams() == null && layout != null && layout.canScrollVertically()) {
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        private View detached(View view) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            return view;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isItem(position)) {
                inner.onBindViewHolder(holder, position - getHeaderCount());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isItem(position)) {
                inner.onBindViewHolder(holder, position - getHeaderCount(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
