// Stand-in for com.firebase.ui.auth.ui.AppCompatBase (FirebaseUI auth 0.x, not served here): the base
// of FirebaseUI's screens; a plain AppCompatActivity.
package com.firebase.ui.auth.ui;

import androidx.appcompat.app.AppCompatActivity;

public class AppCompatBase extends AppCompatActivity {

    /** The screen's helper: its flow parameters (d) and its progress dialog (q() closes it). */
    public ActivityHelper b = new ActivityHelper();

    public static class ActivityHelper {
        /** The flow's parameters (a FlowParameters). */
        public Object d;

        /** Closes the progress dialog; the stand-in screens show none. */
        public void q() {
        }
    }
}
