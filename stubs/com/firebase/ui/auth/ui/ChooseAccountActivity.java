// Stand-in for com.firebase.ui.auth.ui.ChooseAccountActivity (FirebaseUI auth 0.x, not served here): one of FirebaseUI's sign-in screens,
// a plain screen with nothing on it.
package com.firebase.ui.auth.ui;

public class ChooseAccountActivity extends AppCompatBase {
}
