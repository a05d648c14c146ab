// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth, not served here).
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();

    /** What tells one account of this provider from another (an id token, an access token, an email). */
    abstract String key();

    String email() {
        return null;
    }
}
