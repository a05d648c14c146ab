// Stand-in for com.google.android.gms.measurement.internal.zzbg (play-services-measurement, not served here):
// the interval setting passed with a remote service client (TaskRunner's kind-12 constructor ignores it).
package com.google.android.gms.measurement.internal;

public class zzbg {
}
