/*
 * Stand-in for the maker's shared MVP library type com.base.mvp.View, which is not available.
 * Written from the project's presenters, views and data sources that use it.
 */
package com.base.mvp;

/** A view in the contracts, typed by its presenter. */
public interface View<P> extends BaseView<P> {
}
