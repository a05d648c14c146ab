// Stand-in for com.google.firebase.auth.EmailAuthProvider (firebase-auth, not served here).
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";
    public static final String EMAIL_PASSWORD_SIGN_IN_METHOD = "password";

    private EmailAuthProvider() {
    }

    /**
     * Unlike the library, this stub takes an empty email or password without throwing.
     */
    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }

            @Override
            public String getSignInMethod() {
                return EMAIL_PASSWORD_SIGN_IN_METHOD;
            }

            @Override
            String key() {
                return email.trim().toLowerCase(java.util.Locale.ROOT);
            }

            @Override
            String email() {
                return email.trim();
            }
        };
    }
}
