// Stand-in for android-youtube-player custom-ui 12.1.0 (core.customui; served by no registry, the core AAR is).
// Plain views that show what they are given: only the members the app uses.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views;

/** Told when the user moves the seek bar to a time, in seconds. */
public interface YouTubePlayerSeekBarListener {
    void seekTo(float time);
}
