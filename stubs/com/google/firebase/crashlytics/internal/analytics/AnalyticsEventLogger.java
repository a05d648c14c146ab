// Stand-in for com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger (firebase-crashlytics, not served here): logs an
// analytics event given as a bundle.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(Bundle params);
}
