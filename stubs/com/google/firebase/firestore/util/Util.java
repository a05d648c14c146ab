// Stand-in for com.google.firebase.firestore.util.Util (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): the string helpers and type check the
// remote-document cache uses.
package com.google.firebase.firestore.util;

public final class Util {
    private Util() {
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static boolean matchesCode(int type, int code) {
        return type == code;
    }

    /** count copies of sequence joined by delimiter. */
    public static StringBuilder repeat(int count, CharSequence sequence, CharSequence delimiter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(sequence);
        }
        return sb;
    }
}
