// Stand-in for com.google.firebase.auth.internal.GenericIdpActivity (firebase-auth, not served): a plain screen; d is its process-death helper, none here.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class GenericIdpActivity extends Activity {
    public static Object d;
}
