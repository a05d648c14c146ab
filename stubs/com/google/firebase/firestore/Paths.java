// Part of the stand-in for firebase-firestore (not served here): path helpers of the in-memory store.
package com.google.firebase.firestore;

final class Paths {
    private Paths() {
    }

    static String clean(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Provided path must not be empty.");
        }
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    static String child(String parent, String id) {
        return parent == null || parent.isEmpty() ? clean(id) : parent + "/" + clean(id);
    }

    static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i < 0 ? "" : path.substring(0, i);
    }

    static String last(String path) {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }
}
