/*
 * Connects YouTube player events to the player activity. When ready, the player is stored in the
 * activity's controller, cued from view model values, given the seek bar and the controller's
 * tracker as listeners, and passed through toggleMute. Each second update keeps the video aligned
 * with the session's projected time, pauses playback while devices are not started, and may reload
 * the video. The reported duration is stored in the controller's currentTime, which the reload
 * check reads.
 */
package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_YoutubePlayer;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

public final class YoutubeListener extends AbstractYouTubePlayerListener {
	public final YouTubePlayerSeekBar seekBar;
	public final Activity_YoutubePlayer activity;

	public YoutubeListener(Activity_YoutubePlayer activity, YouTubePlayerSeekBar seekBar) {
		super();
		this.activity = activity;
		this.seekBar = seekBar;
	}

	@Override
	public final void onReady(YouTubePlayer youTubePlayer) {
		this.activity.youtubeController.player = youTubePlayer;
		// Passes the view model's workoutTitle as the video id and hrvValue as the start second.
		youTubePlayer.cueVideo(
				this.activity.viewModel.workoutTitle,
				this.activity.viewModel.hrvValue);
		youTubePlayer.addListener(this.seekBar);
		this.activity.youtubeController.player.addListener(this.activity.youtubeController.playerTracker);
		// The activity's cueRequested takes the screenshot preference only when devices are
		// started.
		if (this.activity.viewModel.devicesStarted)
			this.activity.cueRequested = PreferencesHelper.getInstance().getScreenshotActive();

		this.activity.youtubeController.player = this.activity.youtubeController.player;
		this.activity.youtubeController.toggleMute();
	}

	@Override
	public final void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
			this.activity.youtubeController.touchY = second;
			// Drift of the video from the expected second, the projected time plus hrvValue; for
			// example, second 100 with projected time 80 and hrvValue 15 gives 5.
			float position = second - (activity.viewModel.getProjectedTime() + activity.viewModel.hrvValue);
			// Corrects only while paused and only when drift exceeds 6; the int cast truncates, so
			// a drift of 6.9 counts as 6 and is left alone.
			if (activity.viewModel.isPaused() && Math.abs((int) position) > 6) {
				position = activity.viewModel.getProjectedTime() + activity.viewModel.hrvValue;
				if (activity.viewModel.devicesStarted) {
					// A session with zero speed and zero power is stopped with a message instead
					// of being seeked.
					if (activity.viewModel.session.speed == 0.0f && activity.viewModel.session.power == 0) {
						DialogHelper.showMessage(activity, activity.getString(R.string.activity_simulation_error_stop));
						activity.stopButton.callOnClick();
						activity.viewModel.pauseSession();
					} else {
						float f_touchY = activity.youtubeController.touchY;
						activity.viewModel.getProjectedTime();
						Float moveTimeValue = activity.viewModel.hrvValue;
						// Seeks to the expected second computed above.
						activity.youtubeController.player.seekTo(position);
					}
				}
			}

			// Runs on every second update, so playback stays paused while devices are not started.
			if (!activity.viewModel.devicesStarted)
				activity.youtubeController.pausePlayer();

			// Needs a duration above 0, so the reload waits until onVideoDuration has run; it then
			// fires once hrvValue is within one second of that duration.
			if (!activity.viewModel.isPaused() && activity.viewModel.devicesStarted && activity.youtubeController.currentTime > 0.0f && activity.viewModel.hrvValue >= activity.youtubeController.currentTime - 1.0f)
				activity.youtubeController.reloadVideo();

	}

	@Override
	public final void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {
		ActivityBoxHelper.logDebug("Activity_YoutubePlayer", "video error " + playerError);
	}

	@Override
	public final void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {
		Objects.toString(playerState);
		// Every state change resumes the player while devices are started.
		if (activity.viewModel.devicesStarted)
			activity.youtubeController.resumePlayer();
	}

	@Override
	public final void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
		activity.youtubeController.currentTime = duration;
	}

}
