/*
 * Stand-in for the maker's shared MVP library type com.base.mvp.BasePresenter, which is not available.
 * Written from the project's presenters, views and data sources that use it.
 */
package com.base.mvp;

/** Marker of the presenters in the contracts. */
public interface BasePresenter {
}
