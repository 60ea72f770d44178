// Stand-in for the TNK ad SDK (com.tnkfactory.framework.vo, not served): a record of named values as the TNK server sends them.
package com.tnkfactory.framework.vo;

import java.util.HashMap;
import java.util.Map;

public class ValueObject {
    private final Map<String, Object> values = new HashMap<>();

    public ValueObject put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    public long getLong(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value != null ? Long.parseLong(String.valueOf(value)) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public int getInt(String key) {
        return (int) getLong(key);
    }
}
