// Stand-in for com.google.android.gms.internal.measurement.zzt (play-services-measurement, not served here):
// a value built from its source, as TaskRunner kind 11 builds it.
package com.google.android.gms.internal.measurement;

public class zzt {
    public final Object source;

    public zzt(Object source) {
        this.source = source;
    }
}
