/*
 * Stand-in for the maker's shared MVP library type com.base.mvp.BaseView, which is not available.
 * Written from the project's presenters, views and data sources that use it.
 */
package com.base.mvp;

/** Marker of the views in the contracts, typed by their presenter. */
public interface BaseView<P> {
}
