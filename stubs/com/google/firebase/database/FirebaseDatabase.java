// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served here).
// A small working replacement: one JSON-like tree kept in memory on this machine; listeners are told
// of every change on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** The whole tree: nested maps, leaves are String, Long, Double, Boolean. */
    final Map<String, Object> root = new LinkedHashMap<>();
    final List<Query.Registration> registrations = new CopyOnWriteArrayList<>();
    private boolean online = true;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public static FirebaseDatabase getInstance(String url) {
        return getInstance();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Tree.clean(path));
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        String p = url.replaceFirst("^[a-z]+://[^/]*", "");
        return getReference(p);
    }

    public void setPersistenceEnabled(boolean enabled) {
        // Nothing to persist: the tree lives in memory.
    }

    public void goOnline() {
        online = true;
    }

    public void goOffline() {
        online = false;
    }

    Object read(String path) {
        synchronized (root) {
            return Tree.copy(Tree.get(root, path));
        }
    }

    void write(String path, Object value) {
        synchronized (root) {
            Tree.set(root, path, Tree.encode(value));
        }
        changed();
    }

    void update(String path, Map<String, Object> children) {
        synchronized (root) {
            for (Map.Entry<String, Object> e : children.entrySet()) {
                Tree.set(root, Tree.join(path, Tree.clean(e.getKey())), Tree.encode(e.getValue()));
            }
        }
        changed();
    }

    void changed() {
        for (Query.Registration r : registrations) {
            post(r::refresh);
        }
    }

    static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).post(runnable);
        } else {
            runnable.run();
        }
    }
}
