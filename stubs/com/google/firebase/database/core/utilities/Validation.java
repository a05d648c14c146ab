// Stand-in for com.google.firebase.database.core.utilities.Validation (firebase-database is not served): the check that a plain value
// can be written (maps with string keys, lists, strings, numbers, booleans).
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;

import java.util.List;
import java.util.Map;

public class Validation {
    public static void validateWritableObject(Object value) {
        if (value instanceof Map) {
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Invalid key: " + entry.getKey() + ". Keys must be strings.");
                }
                validateWritableObject(entry.getValue());
            }
        } else if (value instanceof List) {
            for (Object child : (List) value) {
                validateWritableObject(child);
            }
        } else if (value != null && !(value instanceof String) && !(value instanceof Number) && !(value instanceof Boolean)) {
            throw new DatabaseException("Failed to parse node with class " + value.getClass());
        }
    }
}
