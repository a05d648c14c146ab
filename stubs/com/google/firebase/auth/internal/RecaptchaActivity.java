// Stand-in for com.google.firebase.auth.internal.RecaptchaActivity (firebase-auth, not served): a plain screen; d is its process-death helper, none here.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class RecaptchaActivity extends Activity {
    public static Object d;
}
