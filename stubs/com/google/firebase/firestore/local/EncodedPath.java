// Stand-in for com.google.firebase.firestore.local.EncodedPath (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): a path as the cache's ordered string
// key, each segment followed by the separator \u0001\u0001.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.ResourcePath;

public final class EncodedPath {
    private EncodedPath() {
    }

    public static String encodePath(ResourcePath path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : path.segments) {
            sb.append(segment.replace("\u0001", "\u0001\u0010")).append("\u0001\u0001");
        }
        return sb.toString();
    }
}
