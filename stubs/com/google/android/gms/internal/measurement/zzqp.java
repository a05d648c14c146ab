// Stand-in for com.google.android.gms.internal.measurement.zzqp (play-services-measurement, not served here):
// a measurement feature flag that the app reads through StravaHelper; the stand-in answers the flag off.
package com.google.android.gms.internal.measurement;

public final class zzqp {
    public static boolean zzd() {
        return false;
    }
}
