// Stand-in for com.google.android.gms.internal.firebase_auth_api.zzaer (inside firebase-auth, not served): the reCAPTCHA/IdP screens' failure report, a no-op here.
package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;

public class zzaer {
    public static void zzb(Activity activity, String message) {
    }
}
