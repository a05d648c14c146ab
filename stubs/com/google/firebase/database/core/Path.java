// Stand-in for com.google.firebase.database.core.Path (firebase-database, not served here): a location in the
// data tree, one child name per segment.
package com.google.firebase.database.core;

import com.google.firebase.database.snapshot.ChildKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Path {
    /**
     * Public here and copied into an unmodifiable list; the library's Path keeps its segments
     * private in an array with start and end bounds.
     */
    public final List<ChildKey> segments;

    public Path(List<ChildKey> segments) {
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    public Path child(Path other) {
        List<ChildKey> all = new ArrayList<>(segments);
        all.addAll(other.segments);
        return new Path(all);
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && segments.equals(((Path) o).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (ChildKey key : segments) {
            sb.append('/').append(key.asString());
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    /** The last segment; null for the root. */
    public ChildKey getBack() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    public static Path getEmptyPath() {
        return new Path(new ArrayList<>());
    }

    /** The first segment; null for the root. */
    public ChildKey getFront() {
        return segments.isEmpty() ? null : segments.get(0);
    }

    public Path popFront() {
        return segments.isEmpty() ? this : new Path(segments.subList(1, segments.size()));
    }
}
