/*
 * Process-wide map that hands objects between screens, keyed by class; one slot per class, so each
 * put replaces the previous value of that class.
 */
package com.dorbelia.mobile.holder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<Class<?>, Object> data = new HashMap<>();

    public static DataHolder getInstance(boolean clear) {
        // Passing true empties every entry before the instance is returned.
        if (clear) {
            INSTANCE.data.clear();
        }
        return INSTANCE;
    }

    public void put(Object value) {
        // Example: a list of ProdVOSubmit is stored under ProdVOSubmit.class, replacing a single
        // ProdVOSubmit put before; an empty list is keyed by the list's own class.
        Object key = value instanceof List && !((List<?>) value).isEmpty() ? ((List<?>) value).get(0) : value;
        data.put(key.getClass(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return (T) data.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(Class<T> type) {
        return (List<T>) data.get(type);
    }
}
