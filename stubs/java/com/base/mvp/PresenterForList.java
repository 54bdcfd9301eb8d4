/*
 * Stand-in for the maker's shared MVP library type com.base.mvp.PresenterForList, which is not available.
 * Written from the project's presenters, views and data sources that use it.
 */
package com.base.mvp;

import com.remote.RequestParams;

/** A presenter that loads one page of a list. */
public interface PresenterForList extends BasePresenter {
    void getData(RequestParams params, BaseCallBack.LoadListCallback callback);
}
