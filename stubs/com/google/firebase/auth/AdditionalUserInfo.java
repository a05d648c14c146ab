// Stand-in for com.google.firebase.auth.AdditionalUserInfo (firebase-auth, not served here).
package com.google.firebase.auth;

public interface AdditionalUserInfo {
    String getProviderId();

    boolean isNewUser();
}
