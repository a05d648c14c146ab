// Stand-in for com.firebase.ui.auth.ui.AppCompatBase (FirebaseUI auth 0.x, not served here): the base
// of FirebaseUI's screens; a plain AppCompatActivity.
package com.firebase.ui.auth.ui;

import androidx.appcompat.app.AppCompatActivity;

public class AppCompatBase extends AppCompatActivity {
}
