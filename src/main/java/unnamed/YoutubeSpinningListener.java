/*
 * Relays YouTube player events to the spinning workout screen's controller and view model. onReady
 * stores the player and cues the video whose id is the view model's workoutTitle, starting at the
 * second held in hrvValue. It then attaches the seek bar and the controller's tracker and toggles
 * mute. Each current-second event records the position and pauses the player while devices are not
 * started. Once devices are started, it reloads the video when the position comes within one
 * second of the stored duration. Errors are logged, and several callbacks do nothing.
 */
package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import es.zalreto.xproject.activity.Activity_YoutubeSpinning;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

public final class YoutubeSpinningListener implements YouTubePlayerListener {

    public final Activity_YoutubeSpinning activity;
    public final YouTubePlayerSeekBar seekBar;

    public YoutubeSpinningListener(Activity_YoutubeSpinning activity_youtubespinning, YouTubePlayerSeekBar youtubeplayerseekbar) {
        activity = activity_youtubespinning;
        seekBar = youtubeplayerseekbar;
    }

    public final void onApiChange(YouTubePlayer youtubeplayer) {
    }

    /**
     * The position is stored in both fields. hrvValue is later used as the start second when
     * onReady cues the video.
     */
    public final void onCurrentSecond(YouTubePlayer youtubeplayer, float f) {
        Activity_YoutubeSpinning activity_youtubespinning = activity;
        activity_youtubespinning.youtubeController.touchY = f;
        activity_youtubespinning.viewModel.hrvValue = f;
        if(!activity_youtubespinning.viewModel.devicesStarted)
        {
            activity_youtubespinning.youtubeController.pausePlayer();
        }
        if(activity.viewModel.devicesStarted)
        {
            // For example, a 300 s video reloads once the position reaches 299 s. currentTime
            // stays 0 until onVideoDuration sets it, and that blocks any reload before the
            // duration is known.
            if(activity.youtubeController.currentTime > 0.0F && activity.viewModel.hrvValue >= activity.youtubeController.currentTime - 1.0F)
            {
                activity.youtubeController.reloadVideo();
                return;
            }
        }
    }

    /**
     * Only logs the error and leaves the playback state unchanged.
     */
    public final void onError(YouTubePlayer youtubeplayer, PlayerConstants.PlayerError playererror) {
        ActivityBoxHelper.logDebug("Activity_YoutubeSpinning", (new StringBuilder("video error ")).append(playererror).toString());
    }

    public final void onPlaybackQualityChange(YouTubePlayer youtubeplayer, PlayerConstants.PlaybackQuality playbackquality) {
        Objects.toString(playbackquality);
    }

    public final void onPlaybackRateChange(YouTubePlayer youtubeplayer, PlayerConstants.PlaybackRate playbackrate) {
        Objects.toString(playbackrate);
    }

    public final void onReady(YouTubePlayer youtubeplayer) {
        // The controller keeps this player before the video is cued and the listeners are
        // attached.
        activity.youtubeController.player = youtubeplayer;
        YoutubeWorkoutController youtubeworkoutcontroller = activity.youtubeController;
        youtubeworkoutcontroller.player = youtubeplayer;
        youtubeplayer.cueVideo(activity.viewModel.workoutTitle, activity.viewModel.hrvValue);
        youtubeplayer.addListener(seekBar);
        youtubeworkoutcontroller.player.addListener(youtubeworkoutcontroller.playerTracker);
        if(!activity.viewModel.devicesStarted)
        {
            // Before devices start, cueRequested takes the screenshot-active setting from
            // preferences.
            activity.cueRequested = PreferencesHelper.getInstance().getScreenshotActive();
        }
        youtubeworkoutcontroller.toggleMute();
    }

    public final void onStateChange(YouTubePlayer youtubeplayer, PlayerConstants.PlayerState playerstate) {
        Objects.toString(playerstate);
        // On every state change while devices are started, the controller is told to resume.
        if(activity.viewModel.devicesStarted)
        {
            activity.youtubeController.resumePlayer();
        }
    }

    public final void onVideoDuration(YouTubePlayer youtubeplayer, float f) {
        // The duration, in seconds, is kept in currentTime and serves as the end point checked in
        // onCurrentSecond.
        activity.youtubeController.currentTime = f;
    }

    public final void onVideoId(YouTubePlayer youtubeplayer, String s) {
    }

    public final void onVideoLoadedFraction(YouTubePlayer youtubeplayer, float f) {
    }
}
