// Stand-in for com.google.firebase.database.core.utilities.Utilities (firebase-database, not served here): the
// internal assertions.
package com.google.firebase.database.core.utilities;

public final class Utilities {
    private Utilities() {
    }

    public static void assertTrue(boolean condition) {
        assertWithMessage("", condition);
    }

    public static void assertWithMessage(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
