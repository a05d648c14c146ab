// Stand-in for com.google.android.gms.internal.measurement.zzo (play-services-measurement, not served here): the
// lookup of one configuration value by name.
package com.google.android.gms.internal.measurement;

public interface zzo {
    String zza(String name);
}
