// Stand-in for the maker's helper library class com.u1city.module.util.JsonUtils, which no
// registry serves: the list helpers its callers use on parsed JSON models, handed on to
// com.utils.ListUtils.
package com.u1city.module.util;

import com.utils.ListUtils;

import java.util.Collection;
import java.util.List;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return ListUtils.isEmpty(collection);
    }

    public static boolean isEmpty(Object[] array) {
        return ListUtils.isEmpty(array);
    }

    public static <T> List<T> toList(T[] array) {
        return ListUtils.toList(array);
    }

    /** Spelling of {@link #toList(Object[])} that one caller uses. */
    public static <T> List<T> toJson(T[] array) {
        return toList(array);
    }

    /** A new list holding the same items, so the caller can change it freely. */
    public static <T> List<T> copyList(T[] array) {
        return ListUtils.toList(array);
    }
}
