/*
 * Declares callbacks for list scroll events, header movement and scroll adjustment; onScroll also
 * carries the page's position index.
 */
package com.android.wsldy.widget;

import android.widget.AbsListView;

public interface ScrollTabHolder {

    public void adjustScroll(int scrollHeight);
    public void onHeaderScroll(boolean isReady, int headerTop, int itemTop);
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

}
