/*
 * Decides when an XRecyclerView list should fetch its next page. The host feeds scroll positions
 * through onScrolled and updateScrollState. The view calls onScrollIdle when scrolling stops, and
 * only then is the bottom checked and loadMore sent to the listener. loadingMore blocks repeat
 * requests until onLoadComplete or finishLoading clears it. bindRecyclerView must run first,
 * because several methods use the bound view without a null check.
 */
package com.android.wsldy.util;

import android.support.v7.widget.LinearLayoutManager;

import com.widget.xrecyclerview.XRecyclerView;

public class HomeLoadMoreHelper implements XRecyclerView.OnScrollIdleListenter {


    public interface HomeLoadMoreListener {
        void onLoadMore();
    }
    private XRecyclerView recyclerView;
    /**
     * The measured height of the view, taken after layout through post; it is zero until then.
     */
    private int contentHeight;
    private int scrollPosition;
    private boolean loadingMore;
    private int scrollDirection;
    private int scrollDistance = 0;
    private boolean hasMoreData = true;


    private HomeLoadMoreListener loadMoreListener;

    /**
     * The item count minus two; it is refreshed from the adapter or the layout manager as the data
     * changes.
     */
    private int itemThreshold;



    public HomeLoadMoreHelper() {

    }

    public void bindRecyclerView(XRecyclerView recyclerView) {
        if (recyclerView == null) return;
        this.recyclerView = recyclerView;
        if(this.recyclerView.getAdapter() != null) {
            itemThreshold = this.recyclerView.getAdapter().getItemCount() - 2;
        }
        this.recyclerView.setIsHomeSpecial(true);
        this.recyclerView.setOnScrollIdleListener(this);
        // Posted so that the height is read after the view is measured; a direct read here could
        // give 0 before the first layout.
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                contentHeight = HomeLoadMoreHelper.this.recyclerView.getMeasuredHeight();
            }
        });
    }

    public void updateScrollState(int lastVisibleItem) {
        if (recyclerView == null) return;
        this.scrollPosition = lastVisibleItem;
        itemThreshold = recyclerView.getLayoutManager().getItemCount() - 2;
        // E.g. with 20 items the threshold is 18, so more data is assumed only once the last
        // visible item is at position 19 or later.
        hasMoreData = itemThreshold < scrollPosition;
    }

    public void loadMore() {
        loadingMore = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void onLoadComplete(int total) {
        loadingMore = false;
        // Recomputes the threshold from the new item count after a page arrives, using the last
        // known position.
        updateScrollState(scrollPosition);
        onLoadStateChanged(1);
    }

    public void finishLoading() {
        loadingMore = false;
    }

    public void onLoadStateChanged(int state) {


    }

    /**
     * lastVisibleItem is not used; the decision is made from the view itself.
     */
    public void checkLoadMore(int lastVisibleItem) {
        if (isAtBottom()) {
            loadMore();
        }
    }

    private boolean isAtBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // Matches when the last visible position minus one equals the threshold, e.g. position
            // 19 with 20 items; otherwise the height check below decides.
            if (lastVisiblePosition - 2 + 1 == itemThreshold) return true;
        }
        int verticalWholeHeight = recyclerView.computeVerticalScrollRange(); // 获取列表总高度
        // E.g. with a range of 3000 and a content height of 1000, loading starts once the offset
        // reaches 1500; if the range is no larger than the view height, it returns true.
        if (verticalWholeHeight > contentHeight) {
            int verticalAlreadyScrolledHeight = recyclerView.computeVerticalScrollOffset(); // 获取列表已经滚动的距离
            // 滚动超过列表总高度的一半时才加载更多
            return verticalAlreadyScrolledHeight >= verticalWholeHeight / 2;
        }
        return true;
    }

    public void setLoadMoreListener(HomeLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollIdle() {
        if (recyclerView.getAdapter()!= null && recyclerView.getAdapter().getItemCount() > 0) {  //如果没有数据不执行加载
            scrollDirection = recyclerView.getmCurrentDirection();
            // All four must hold: no load pending, a direction value of 1, more data flagged, and
            // a header state under 2.
            if (!loadingMore && scrollDirection == 1 && hasMoreData && recyclerView.getmRefreshHeader().getState() < 2) {
                checkLoadMore(scrollPosition);
            }
        }
    }

    /**
     * Sets hasMoreData back to true so that loading can fire again; it needs a bound view that has
     * an adapter.
     */
    public void reset(int lastCompletelyVisibleItemPosition) {
        this.scrollPosition = lastCompletelyVisibleItemPosition;
        itemThreshold = recyclerView.getAdapter().getItemCount() - 2;
        scrollDistance = 0;
        hasMoreData = true;
    }

    /**
     * The position stored here is what onScrollIdle later checks against, and dy adds up in
     * scrollDistance.
     */
    public void onScrolled(int dy, int visible, int direction) {
        recyclerView.getScrollY();
        this.scrollDirection = direction;
        this.scrollDistance += dy;
        this.scrollPosition = visible;
    }


}
