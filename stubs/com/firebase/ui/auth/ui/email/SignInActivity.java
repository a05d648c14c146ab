// Stand-in for com.firebase.ui.auth.ui.email.SignInActivity (FirebaseUI auth 0.x, not served here): one of FirebaseUI's sign-in screens,
// a plain screen with nothing on it.
package com.firebase.ui.auth.ui.email;

import com.firebase.ui.auth.ui.AppCompatBase;

public class SignInActivity extends AppCompatBase {
}
