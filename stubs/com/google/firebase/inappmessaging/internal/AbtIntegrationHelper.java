// Stand-in for com.google.firebase.inappmessaging.internal.AbtIntegrationHelper (firebase-inappmessaging, not
// served here): the A/B Testing client the headless client reports experiments to.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.abt.FirebaseABTesting;

public class AbtIntegrationHelper {
    public final FirebaseABTesting abTesting;

    public AbtIntegrationHelper(FirebaseABTesting abTesting) {
        this.abTesting = abTesting;
    }
}
