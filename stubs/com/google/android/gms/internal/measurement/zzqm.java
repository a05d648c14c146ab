// Stand-in for com.google.android.gms.internal.measurement.zzqm (play-services-measurement, not served here):
// a numeric measurement setting that the app reads through StravaHelper; the stand-in answers 0.
package com.google.android.gms.internal.measurement;

public final class zzqm {
    public static long zzd() {
        return 0L;
    }
}
