/*
 * Part of the stand-in for the maker's library com.u1city.module.base (see BaseAbsActivity): the
 * footer row that BaseAbsActivity and BaseAbsFragment put under their lists.
 */
package com.u1city.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

final class ListFooter {

    private final FrameLayout holder;
    private final FrameLayout container;

    ListFooter(Context context) {
        holder = new FrameLayout(context);
        container = new FrameLayout(context);
        container.setVisibility(View.GONE);
        holder.addView(container);
    }

    /** The row to add under the list; it takes no height while the footer is hidden. */
    View getRow() {
        return holder;
    }

    void setLayout(int layoutResId) {
        container.removeAllViews();
        LayoutInflater.from(container.getContext()).inflate(layoutResId, container, true);
    }

    void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    void setBackgroundColor(int color) {
        container.setBackgroundColor(color);
    }
}
