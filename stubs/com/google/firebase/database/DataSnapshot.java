package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Stand-in for Firebase's DataSnapshot: a node of the in-memory database.
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = key.isEmpty() ? node : node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    /**
     * This only casts the stored value, whereas Firebase's getValue converts stored data into the
     * requested class.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
