// Stand-in for com.google.firebase.database.core.CompoundWrite (firebase-database, not served here): a set of
// writes, each a node at a path; adding one gives a new set.
package com.google.firebase.database.core;

import com.google.firebase.database.snapshot.Node;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundWrite {
    public static final CompoundWrite EMPTY = new CompoundWrite(Collections.emptyMap());

    public final Map<Path, Node> writes;

    private CompoundWrite(Map<Path, Node> writes) {
        this.writes = writes;
    }

    public CompoundWrite update(Path path, Node node) {
        Map<Path, Node> all = new LinkedHashMap<>(writes);
        all.put(path, node);
        return new CompoundWrite(Collections.unmodifiableMap(all));
    }
}
