package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

// Stand-in for Firebase's DatabaseReference: a path in the in-memory database. Listeners get the
// value when added and after each write at, under or above their path, on the main thread.
public class DatabaseReference {
    private static final Map<String, Object> root = new TreeMap<>();
    private static final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.put(listener, this);
        deliver(listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    // Makes the nodes on the way; null removes (at the root: all).
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Map<String, Object> node = root;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new TreeMap<String, Object>());
        }
        if (path.isEmpty()) {
            node.clear();
        } else if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : new ArrayList<>(listeners.entrySet())) {
            String other = entry.getValue().path;
            if (path.isEmpty() || other.isEmpty() || other.equals(path) || other.startsWith(path + "/") || path.startsWith(other + "/")) {
                entry.getValue().deliver(entry.getKey(), true);
            }
        }
    }

    // Not to a listener removed since.
    private void deliver(ValueEventListener listener, boolean kept) {
        handler.post(() -> {
            if (!kept || listeners.get(listener) == this) {
                listener.onDataChange(new DataSnapshot(root).child(path));
            }
        });
    }
}
