// Stand-in for com.firebase.ui.auth.ui.email.RegisterEmailActivity (FirebaseUI auth 0.x, not served here): one of FirebaseUI's sign-in screens,
// a plain screen with nothing on it.
package com.firebase.ui.auth.ui.email;

import com.firebase.ui.auth.ui.AppCompatBase;

public class RegisterEmailActivity extends AppCompatBase {

    /** The screen's log tag slot (read, never used). */
    public static int z;
}
