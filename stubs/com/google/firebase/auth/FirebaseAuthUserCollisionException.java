// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (firebase-auth, not served here).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
