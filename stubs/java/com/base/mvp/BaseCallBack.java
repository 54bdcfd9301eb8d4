/*
 * Stand-in for the maker's shared MVP library type com.base.mvp.BaseCallBack, which is not available.
 * Written from the project's presenters, views and data sources that use it.
 */
package com.base.mvp;

import java.util.List;

/**
 * Root of the data-source interfaces; its nested types are the callbacks that requests answer
 * through.
 */
public interface BaseCallBack {

    /** Answer of a request for one object. */
    interface LoadCallback<T> {
        void onLoadedSuccess(T t);

        void onLoadedFail(T t);
    }

    /** Answer of a request for one page of a list, with the total the server counts. */
    interface LoadListCallback<T> {
        void onLoadedList(List<T> list, int total);
    }

    /** Answer of a request that only succeeds or fails. */
    interface SubmitCallback {
        void onSuccess();

        void onFail();
    }

    /** Like LoadCallback, with the server's error code on failure. */
    interface LoadCallbackByErrorCode<T> {
        void onLoadedSuccess(T t);

        void onLoadedFail(T t, String errorCode);
    }

    /** Answer of a request that yields several values; a failure carries none. */
    interface LoadObjectCallback {
        void onLoadedSuccess(Object... objects);

        void onLoadedFail();
    }
}
