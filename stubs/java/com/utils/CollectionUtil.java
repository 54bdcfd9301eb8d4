// Stand-in for the maker's helper library class com.utils.CollectionUtil, which no registry
// serves: emptiness tests, handed on to ListUtils.
package com.utils;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return ListUtils.isEmpty(collection);
    }

    public static boolean isEmpty(Object[] array) {
        return ListUtils.isEmpty(array);
    }
}
