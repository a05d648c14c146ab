// Stand-in for com.firebase.ui.auth.ui.account_link.WelcomeBackPasswordPrompt (FirebaseUI auth 0.x, not served here): one of FirebaseUI's sign-in screens,
// a plain screen with nothing on it.
package com.firebase.ui.auth.ui.account_link;

import com.firebase.ui.auth.ui.AppCompatBase;

public class WelcomeBackPasswordPrompt extends AppCompatBase {
}
