// Stand-in for com.google.firebase.perf.config.DeviceCacheManager (firebase-perf, not served here): the
// performance settings cached on the device, in the "FirebasePerfSharedPrefs" preferences once opened.
package com.google.firebase.perf.config;

import android.content.SharedPreferences;

public class DeviceCacheManager {
    public volatile SharedPreferences prefs;
}
