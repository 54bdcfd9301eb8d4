// Stand-in for the maker's helper library class com.utils.ParamsUtils, which no registry serves:
// builds a request parameter map from alternating names and values.
package com.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ParamsUtils {

    private ParamsUtils() {
    }

    /** A map of name, value, name, value ...; a null value is sent as "". */
    public static Map<String, String> of(String... namesAndValues) {
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("names and values must come in pairs");
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String value = namesAndValues[i + 1];
            map.put(namesAndValues[i], value == null ? "" : value);
        }
        return map;
    }

    public static Map<String, String> toMap(String... namesAndValues) {
        return of(namesAndValues);
    }

    public static Map<String, String> buildParams(String... namesAndValues) {
        return of(namesAndValues);
    }

    public static Map<String, String> createParam(String name, String value) {
        return of(name, value);
    }
}
