/*
 * Stand-in for the maker's shared MVP library type com.base.mvp.ViewForList, which is not available.
 * Written from the project's presenters, views and data sources that use it.
 */
package com.base.mvp;

import java.util.List;

/** A view that shows one page of a list. */
public interface ViewForList<P> extends View<P> {
    void showData(List<?> list, int total);
}
