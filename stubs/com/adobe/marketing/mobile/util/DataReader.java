// Stand-in for Adobe's mobile SDK DataReader (com.adobe.marketing.mobile.util.DataReader), which is
// not served: the typed, fallback-on-miss reads of an event's data map that the app calls.
package com.adobe.marketing.mobile.util;

import java.util.HashMap;
import java.util.Map;

public final class DataReader {
    private DataReader() {}

    /** The map under key with the entries whose keys are strings and values of type; fallback when absent or not a map. */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> optTypedMap(Class<T> type, Map<String, ?> map, String key, Map<String, T> fallback) {
        Object value = map == null ? null : map.get(key);
        if (!(value instanceof Map)) return fallback;
        Map<String, T> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (entry.getKey() instanceof String && (entry.getValue() == null || type.isInstance(entry.getValue()))) {
                result.put((String) entry.getKey(), (T) entry.getValue());
            }
        }
        return result;
    }

    /** The string under key; fallback when absent or not a string. */
    public static String optString(Map<String, ?> map, String key, String fallback) {
        Object value = map == null ? null : map.get(key);
        return value instanceof String ? (String) value : fallback;
    }

    /** The number under key as an int; fallback when absent or not a number. */
    public static int optInt(Map<String, ?> map, String key, int fallback) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }
}
