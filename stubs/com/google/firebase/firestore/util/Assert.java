// Stand-in for com.google.firebase.firestore.util.Assert (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): internal consistency checks.
package com.google.firebase.firestore.util;

public final class Assert {
    private Assert() {
    }

    public static void hardAssert(boolean condition, String message, Object... args) {
        if (!condition) {
            throw fail(message, args);
        }
    }

    public static AssertionError fail(String message, Object... args) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, args));
    }
}
