// Stand-in for the maker's helper library class com.utils.ListUtils, which no registry serves:
// null-safe emptiness tests and array/list to list conversion. CollectionUtil and
// com.u1city.module.util.JsonUtils hand on to it.
package com.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** A new modifiable list of the array's items; an empty list for null. */
    public static <T> List<T> toList(T[] array) {
        List<T> list = new ArrayList<T>();
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }
        return list;
    }

    /** The list itself, or a new empty list for null. */
    public static <T> List<T> toList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> List<T> asList(T[] array) {
        return toList(array);
    }

    public static <T> List<T> parseList(T[] array) {
        return toList(array);
    }

    public static <T> List<T> safeList(T[] array) {
        return toList(array);
    }

    public static <T> List<T> safeList(List<T> list) {
        return toList(list);
    }
}
