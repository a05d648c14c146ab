// Stand-in for com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver (firebase-crashlytics, not served here): told of an
// analytics event by its parameters and name.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onEvent(Bundle params, String name);
}
