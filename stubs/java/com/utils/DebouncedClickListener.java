// Stand-in for the maker's helper library class com.utils.DebouncedClickListener, which no
// registry serves: an OnClickListener that drops repeat taps (FastClickAvoider). Subclasses
// override onDebouncedClick or its other spelling onSingleClick.
package com.utils;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private final FastClickAvoider avoider = new FastClickAvoider();

    @Override
    public final void onClick(View v) {
        if (!avoider.isFastClick()) {
            onDebouncedClick(v);
        }
    }

    /** Called for each tap that is not a quick repeat. */
    protected void onDebouncedClick(View v) {
        onSingleClick(v);
    }

    protected void onSingleClick(View v) {
    }
}
