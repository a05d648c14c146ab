// Stand-in for com.firebase.ui.auth.ui.account_link.WelcomeBackPasswordPrompt (FirebaseUI auth 0.x, not served here): one of FirebaseUI's sign-in screens,
// a plain screen with nothing on it.
package com.firebase.ui.auth.ui.account_link;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.firebase.ui.auth.ui.AppCompatBase;

public class WelcomeBackPasswordPrompt extends AppCompatBase {
    /** The bold span the prompt sets the e-mail in. */
    public static final StyleSpan q = new StyleSpan(Typeface.BOLD);
}
