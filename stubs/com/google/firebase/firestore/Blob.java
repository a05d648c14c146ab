// Stand-in for com.google.firebase.firestore.Blob (firebase-firestore, not served here).
package com.google.firebase.firestore;

/**
 * Lacks equals, unlike the library's Blob, which compares bytes.
 */
public class Blob {
    private final byte[] bytes;

    private Blob(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static Blob fromBytes(byte[] bytes) {
        return new Blob(bytes);
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
