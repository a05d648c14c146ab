// Stand-in for com.google.android.gms.internal.firebase_auth_api.zzahs (inside firebase-auth, not served): a project's reCAPTCHA configuration, asked whether a provider enforces reCAPTCHA.
package com.google.android.gms.internal.firebase_auth_api;

public class zzahs {
    public boolean zzc(String provider) {
        return false;
    }
}
