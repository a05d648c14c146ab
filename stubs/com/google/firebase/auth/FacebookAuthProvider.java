// Stand-in for com.google.firebase.auth.FacebookAuthProvider (firebase-auth, not served here).
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";
    public static final String FACEBOOK_SIGN_IN_METHOD = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }

            @Override
            public String getSignInMethod() {
                return FACEBOOK_SIGN_IN_METHOD;
            }

            @Override
            String key() {
                return accessToken;
            }
        };
    }
}
