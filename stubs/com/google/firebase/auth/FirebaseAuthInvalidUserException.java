// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (firebase-auth, not served here).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String code, String message) {
        super(code, message);
    }
}
