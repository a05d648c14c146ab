/*
 * Keeps the workout screen's playback state in step with the player. onVideoDuration stores the
 * length in youtubeController.currentTime. onCurrentSecond records the position, pauses while
 * devices are not started and reloads the video near the end. onReady wires up the player, seek
 * bar and tracker and cues the video at the recorded position.
 */
package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import es.zalreto.xproject.activity.Activity_YoutubeWorkout;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

/**
 * Ties YouTube player events to the workout activity. Playback follows controller.devicesStarted.
 */
public final class WorkoutPlayerListener implements YouTubePlayerListener {
    public final Activity_YoutubeWorkout activity;
    public final YouTubePlayerSeekBar seekBar;

    public WorkoutPlayerListener(Activity_YoutubeWorkout activity, YouTubePlayerSeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onApiChange(YouTubePlayer youTubePlayer) {
    }

    @Override
    public final void onCurrentSecond(YouTubePlayer youTubePlayer, float f) {
        Activity_YoutubeWorkout activity_YoutubeWorkout = this.activity;
        // The position goes into two fields; controller.hrvValue is also the start second passed
        // to cueVideo in onReady.
        activity_YoutubeWorkout.youtubeController.touchY = f;
        activity_YoutubeWorkout.controller.hrvValue = f;
        if (!activity_YoutubeWorkout.controller.devicesStarted) {
            activity_YoutubeWorkout.youtubeController.pausePlayer();
        }
        ActivityViewModelBase activityViewModelBase = activity_YoutubeWorkout.controller;
        // A reload needs a known duration and a position within one second of it. With a 300 s
        // video it fires from 299 s on, and while currentTime is still 0 it never fires.
        if (activityViewModelBase.devicesStarted && activity_YoutubeWorkout.youtubeController.currentTime > 0.0f && activityViewModelBase.hrvValue >= activity_YoutubeWorkout.youtubeController.currentTime - 1.0f) {
            activity_YoutubeWorkout.youtubeController.reloadVideo();
        }
    }

    @Override
    public final void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {
        ActivityBoxHelper.logDebug("Activity_YoutubeWorkout", "video error " + playerError);
    }

    @Override
    public final void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
        Objects.toString(playbackQuality);
    }

    @Override
    public final void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
        Objects.toString(playbackRate);
    }

    @Override
    public final void onReady(YouTubePlayer youTubePlayer) {
        Activity_YoutubeWorkout activity_YoutubeWorkout = this.activity;
        activity_YoutubeWorkout.youtubeController.player = youTubePlayer;
        activity_YoutubeWorkout.youtubeController.player = youTubePlayer;
        // cueVideo takes controller.workoutTitle as the video id and hrvValue as the start second.
        youTubePlayer.cueVideo(activity_YoutubeWorkout.controller.workoutTitle, activity_YoutubeWorkout.controller.hrvValue);
        youTubePlayer.addListener(this.seekBar);
        activity_YoutubeWorkout.youtubeController.player.addListener(activity_YoutubeWorkout.youtubeController.playerTracker);
        if (!activity_YoutubeWorkout.controller.devicesStarted) {
            // The screenshot flag is refreshed from preferences only when devices have not started
            // yet.
            activity_YoutubeWorkout.screenshotActive = PreferencesHelper.getInstance().getScreenshotActive();
        }
        // Mute is toggled on every onReady call, not set to a fixed value.
        activity_YoutubeWorkout.youtubeController.toggleMute();
    }

    @Override
    public final void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {
        Objects.toString(playerState);
        Activity_YoutubeWorkout activity_YoutubeWorkout = this.activity;
        if (activity_YoutubeWorkout.controller.devicesStarted) {
            // Any reported state, whatever it is, triggers resumePlayer while devices are started;
            // pausing happens in onCurrentSecond.
            activity_YoutubeWorkout.youtubeController.resumePlayer();
        }
    }

    @Override
    public final void onVideoDuration(YouTubePlayer youTubePlayer, float f) {
        // Stores the video duration, the end point that onCurrentSecond compares the position
        // against.
        this.activity.youtubeController.currentTime = f;
    }

    @Override
    public final void onVideoId(YouTubePlayer youTubePlayer, String str) {
    }

    @Override
    public final void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float f) {
    }
}
