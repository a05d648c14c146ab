// Stand-in for com.google.firebase.auth.GoogleAuthCredential (firebase-auth, not served here).
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    private final String idToken;
    private final String accessToken;

    /**
     * Unlike firebase-auth, which throws IllegalArgumentException when both tokens are null, this
     * accepts them.
     */
    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return GoogleAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return GoogleAuthProvider.GOOGLE_SIGN_IN_METHOD;
    }

    @Override
    String key() {
        return idToken != null ? idToken : String.valueOf(accessToken);
    }
}
