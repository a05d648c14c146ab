/*
 * Declares static hooks for media playback events, such as load start and end, data and track
 * loading, stalls, bandwidth samples, errors, play state, video size and format, and dropped
 * frames, each taking the event time first. Every body is empty, so a call returns at once with no
 * effect, and the abstract class keeps no state.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhs;
import com.google.android.gms.internal.ads.zzht;
import com.google.android.gms.internal.ads.zzqa;
import com.google.android.gms.internal.ads.zzqb;
import com.google.android.gms.internal.ads.zzv;

public abstract class AdEventLogger {
    public static void onRequestStart(zzqa eventTime, zzhs mediaLoadData) {}

    public static void onDataLoaded(zzqa eventTime, String dataType, long bytesLoaded, long totalLoadTimeMs) {}

    public static void onTrackLoaded(zzqa eventTime, zzv track, zzht mediaLoadData) {}

    public static void onStall(zzqa eventTime, long totalStallTimeMs) {}

    public static void onBandwidthSample(zzqa eventTime, int totalLoadTimeMs, long totalBytesTransferred, long bitrateEstimate) {}

    public static void onError(zzqa eventTime, String error) {}

    public static void onRequestEnd(zzqa eventTime, zzhs mediaLoadData) {}

    public static void onPlayingChanged(zzqa eventTime, boolean isPlaying) {}

    public static void onLoadError(zzqa eventTime, Exception error) {}

    public static void onRenderError(zzqa eventTime, Exception error) {}

    public static void onVideoSize(zzqa eventTime, zzqb videoSize) {}

    public static void onVideoFormat(zzqa eventTime, zzqb videoFormat) {}

    public static void onDroppedFrames(zzqa eventTime, int count) {}
}
