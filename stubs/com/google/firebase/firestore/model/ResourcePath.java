// Stand-in for com.google.firebase.firestore.model.ResourcePath (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): a path's segments.
package com.google.firebase.firestore.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourcePath {
    public final List<String> segments;

    public ResourcePath(List<String> segments) {
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    public ResourcePath popLast() {
        return new ResourcePath(segments.subList(0, Math.max(0, segments.size() - 1)));
    }

    @Override
    public String toString() {
        return String.join("/", segments);
    }
}
