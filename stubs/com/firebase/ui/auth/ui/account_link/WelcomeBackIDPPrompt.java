// Stand-in for com.firebase.ui.auth.ui.account_link.WelcomeBackIDPPrompt (FirebaseUI auth 0.x, not served here): one of FirebaseUI's sign-in screens,
// a plain screen with nothing on it.
package com.firebase.ui.auth.ui.account_link;

import com.firebase.ui.auth.ui.AppCompatBase;

public class WelcomeBackIDPPrompt extends AppCompatBase {

    /** The previous credential to link after signing in again (none in the stand-in). */
    public com.google.firebase.auth.AuthCredential f;
    public static int q;

    /** Finishes the screen with the given result. */
    public void p(android.content.Intent intent, int resultCode) {
        setResult(resultCode, intent);
        finish();
    }
}
