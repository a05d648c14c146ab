// Stand-in for com.google.firebase.database.snapshot.ChildKey (firebase-database, not served here): the name of
// one child.
package com.google.firebase.database.snapshot;

public class ChildKey implements Comparable<ChildKey> {
    public static final ChildKey priorityKey = new ChildKey(".priority");

    public final String key;

    public ChildKey(String key) {
        this.key = key;
    }

    public static ChildKey fromString(String key) {
        return new ChildKey(key);
    }

    public String asString() {
        return key;
    }

    /**
     * Compares the plain strings, unlike firebase-database, which sorts integer-like names
     * numerically and ahead of other names.
     */
    @Override
    public int compareTo(ChildKey other) {
        return key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChildKey && key.equals(((ChildKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "ChildKey(\"" + key + "\")";
    }

    /** Names sorting before and after every other name. */
    public static final ChildKey MIN = new ChildKey("");
    public static final ChildKey MAX = new ChildKey("\uffff");
}
