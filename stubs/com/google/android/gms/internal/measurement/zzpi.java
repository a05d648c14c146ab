// Stand-in for com.google.android.gms.internal.measurement.zzpi (play-services-measurement, not served here):
// a measurement feature flag that the app reads through StravaHelper; the stand-in answers the flag off.
package com.google.android.gms.internal.measurement;

public final class zzpi {
    public static boolean zza() {
        return false;
    }
}
