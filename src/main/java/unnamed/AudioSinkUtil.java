/*
 * Static helpers that each take a zzqh as the first argument, along with a listener, a format, a
 * config, an output device or two ints. The void helpers have empty bodies and return at once.
 * createSession always ends by throwing a NullPointerException.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import com.google.android.gms.internal.ads.zzdc;
import com.google.android.gms.internal.ads.zzpc;
import com.google.android.gms.internal.ads.zzpl;
import com.google.android.gms.internal.ads.zzqh;
import com.google.android.gms.internal.ads.zzv;

public abstract class AudioSinkUtil {
    public static void attachListener(zzqh sink, zzpc listener) {
    }

    public static zzpl createSession(zzqh sink, zzv format) {
        throw null;
    }

    public static void release(zzqh sink) {
    }

    public static void setConfig(zzqh sink, zzdc config) {
    }

    public static void setDevice(zzqh sink, AudioDeviceInfo deviceInfo) {
    }

    public static void setVolume(zzqh sink, int first, int second) {
    }
}
