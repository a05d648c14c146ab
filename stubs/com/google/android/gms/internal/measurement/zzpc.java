// Stand-in for com.google.android.gms.internal.measurement.zzpc (play-services-measurement, not served here):
// the numeric measurement settings that the app reads through StravaHelper; the stand-in answers 0 for each.
package com.google.android.gms.internal.measurement;

public final class zzpc {
    public static long zzau() { return 0L; }
    public static long zzU() { return 0L; }
    public static long zzS() { return 0L; }
    public static long zzaf() { return 0L; }
    public static long zzy() { return 0L; }
    public static long zzas() { return 0L; }
    public static long zzH() { return 0L; }
    public static long zzad() { return 0L; }
    public static long zzY() { return 0L; }
    public static long zzab() { return 0L; }
    public static long zzv() { return 0L; }
}
