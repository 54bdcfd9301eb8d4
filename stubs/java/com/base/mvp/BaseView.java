/*
 * Stand-in for the maker's shared MVP library type com.base.mvp.BaseView, which is not available.
 * Written from the project's presenters, views and data sources that use it.
 */
package com.base.mvp;

/** A view in the contracts, typed by its presenter, that can show that it is loading. */
public interface BaseView<P> {
    void showLoading();

    void hideLoding();
}
