// Stand-in for android-youtube-player custom-ui 12.1.0 (core.customui; served by no registry, the core AAR is).
// Plain views that show what they are given: only the members the app uses.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/** Controls drawn over a player view. */
public class DefaultPlayerUiController {
    /** Follows the player for the controller; its YouTube button opens the current video. */
    public static class YouTubePlayerStateListener extends AbstractYouTubePlayerListener {
        public float currentSecond;

        @Override
        public void onCurrentSecond(YouTubePlayer player, float second) {
            currentSecond = second;
        }

        /** Opens the video, at the current second, in the YouTube app or a browser. */
        public static void openInYouTube(String videoId, DefaultPlayerUiController controller, YouTubePlayerStateListener listener, View view) {
            Uri uri = Uri.parse("https://www.youtube.com/watch?v=" + videoId + "&t=" + (int) listener.currentSecond);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }
}
