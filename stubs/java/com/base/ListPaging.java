/*
 * Part of the stand-in for the maker's shared library com.base (see BaseRecyclerActivity): the
 * page handling that BaseRecyclerActivity and BaseRecycleFragment share.
 */
package com.base;

import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.Collections;
import java.util.List;

final class ListPaging {

    private ListPaging() {
    }

    /**
     * Shows a loaded page. Page 1 replaces the items and shows the empty view when there are
     * none; a later page is appended. Load-more stops once the adapter holds total items or a
     * page comes back empty.
     */
    @SuppressWarnings("unchecked")
    static void onPageLoaded(IRecyclerView recyclerView, RecycleBaseAdapter adapter, List<?> data, int total,
                             int pageIndex) {
        List<?> page = data == null ? Collections.emptyList() : data;
        boolean refresh = pageIndex <= 1;
        if (adapter != null) {
            if (refresh) {
                adapter.setData((List) page);
            } else {
                adapter.addData((List) page);
            }
        }
        if (recyclerView == null) {
            return;
        }
        int shown = adapter != null ? adapter.getItemCount() : page.size();
        if (refresh) {
            recyclerView.refreshComplete();
            if (shown == 0) {
                recyclerView.showEmptyView();
            } else {
                recyclerView.hideEmptyView();
            }
        } else {
            recyclerView.loadMoreComplete();
        }
        recyclerView.setNoMore(page.isEmpty() || shown >= total);
    }
}
