// Stand-in for com.google.firebase.database.core.ValidationPath (firebase-database is not served): the depth check of a value written
// at a path.
package com.google.firebase.database.core;

import com.google.firebase.database.DatabaseException;

import java.util.Collection;
import java.util.Map;

public class ValidationPath {
    public static final int MAX_PATH_DEPTH = 32;

    /**
     * Only nesting depth is checked; the library also rejects paths longer than 768 bytes in
     * UTF-8.
     */
    public static void validateWithObject(Path path, Object value) {
        check(value, path.segments.size(), path);
    }

    private static void check(Object value, int depth, Path path) {
        if (depth > MAX_PATH_DEPTH) {
            throw new DatabaseException("Path specified exceeds the maximum depth that can be written (" + MAX_PATH_DEPTH + ") at " + path);
        }
        if (value instanceof Map) {
            for (Object child : ((Map) value).values()) {
                check(child, depth + 1, path);
            }
        } else if (value instanceof Collection) {
            for (Object child : (Collection) value) {
                check(child, depth + 1, path);
            }
        }
    }
}
