// Stand-in for the maker's helper library class com.u1city.module.util.ViewHolderUtil, which no
// registry serves: finds a child view of an adapter row and caches it in the row's tag.
package com.u1city.module.util;

import android.util.SparseArray;
import android.view.View;

public final class ViewHolderUtil {

    private ViewHolderUtil() {
    }

    /**
     * The child with the given id. The lookups are kept in a SparseArray in the row's tag; a row
     * whose tag holds something else is searched each time.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        Object tag = row.getTag();
        if (tag == null) {
            tag = new SparseArray<View>();
            row.setTag(tag);
        }
        if (!(tag instanceof SparseArray)) {
            return (T) row.findViewById(id);
        }
        SparseArray<View> cache = (SparseArray<View>) tag;
        View child = cache.get(id);
        if (child == null) {
            child = row.findViewById(id);
            cache.put(id, child);
        }
        return (T) child;
    }
}
