/*
 * Plays a YouTube video during a structured interval workout from Activity_Workout, whose session
 * state lives in controller. initLayout sets the layout, marks the workout paused and decides
 * interactivity from the CALLER_ACTIVITY extra before building the controller. onCreate then sets
 * videoMode, builds a YoutubeWorkoutController fed by a WorkoutPlayerListener, and, when a video
 * exists, wires the video-id input and loads both the video and the workout image.
 * controller.devicesStarted decides what each bottom navigation item does. nextInterval retries a
 * failed player start, and updateInfoText shows the next interval while not recording. Saving
 * state stores the workout id under "WORKOUT", and restoring clears stateSaved.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.preferences.SAFHelper;

import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.AuthHelper;
import unnamed.ComponentFactory;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;
import unnamed.FitInstant;
import unnamed.ToastHelper;
import unnamed.AppConstants;
import unnamed.WorkoutStep;
import unnamed.WorkoutPlayerListener;
import unnamed.YoutubeWorkoutController;
import unnamed.SwitchingTextWatcher;

public class Activity_YoutubeWorkout extends Activity_Workout {
  /**
   * Always 0, assigned in the static block below.
   */
  public static final int DEFAULT_VALUE;
  public YoutubeWorkoutController youtubeController;
  /**
   * Read and cleared only in onNavigationItemSelected, where a true value lets the first start
   * load the cued video.
   */
  public boolean cueRequested;
  /** The screenshot preference, read when the player is ready before the devices start. */
  public boolean screenshotActive;
  /**
   * Wall-clock millisecond time of the last player initialization retry. It starts at 0, so the
   * first check passes.
   */
  public long lastInitTime;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final void hideChronometer() {
  }

  @Override
  public final void nextInterval() {
    // The base interval change runs first. The retry then starts the player again only while no
    // video time has been reached, no player exists and more than 10000 ms have passed since the
    // last try.
    super.nextInterval();
    // Retry the player initialization at most every 10 seconds while no video is playing
    if (this.youtubeController.currentTime == 0 && this.youtubeController.player == null && (Calendar.getInstance().getTimeInMillis() - this.lastInitTime) > 10000) {
      this.lastInitTime = Calendar.getInstance().getTimeInMillis();
      YoutubeWorkoutController youtubeWorkoutController = this.youtubeController;
      youtubeWorkoutController.playerView.initialize(youtubeWorkoutController.playerListener, youtubeWorkoutController.playerOptions);
    }
  }

  @Override
  public final void initLayout(Bundle bundle) {
    setContentView(es.zalreto.xproject.R.layout.activity_youtube_workout);
    // The workout starts paused, and this is set before initViewModel runs.
    this.paused = true;
    // As Activity_Workout's layout: callers 12 and 5 open a non-interactive session; the others start the sensors.
    int caller = getIntent().getIntExtra("CALLER_ACTIVITY", -1);
    // Example: a CALLER_ACTIVITY of 12 gives false. A missing extra reads as -1 and gives true.
    interactive = 12 != caller && 5 != caller;
    initViewModel(bundle);
  }

  @Override
  public final void updateInfoText() {
    ActivityBoxHelper.logDebug("Activity_YoutubeWorkout", "setTextInfo  ");
    // While recording, the base class writes the text after metricLabel4 is rebound. Otherwise
    // metricLabel4 is hidden. The label then shows the next interval, or
    // fallback text once the index passes the last interval.
    if (this.controller.isRecording) {
      this.metricLabel4 = (TextView) findViewById(es.zalreto.xproject.R.id.metricLabel4);
      super.updateInfoText();
    } else {
      setTextSafely(this.metricLabel4, "");
      BaseActivity.setViewVisibility(this.metricLabel4, View.GONE);
      // A hidden metricLabel3 clears the label.
      if (this.metricLabel3.getVisibility() != View.VISIBLE) {
        setTextSafely((TextView) findViewById(es.zalreto.xproject.R.id.metricLabel4), "");
      } else if (this.controller.getIntervals().size() > this.controller.lapCount) {
        WorkoutStep step = (WorkoutStep) this.controller.getIntervals().get(this.controller.lapCount);
        String buildIntervalLabel = buildIntervalLabel(step);
        // The step is described by buildIntervalLabel, and that text is formatted into
        // workout_next_step.
        setTextSafely((TextView) findViewById(es.zalreto.xproject.R.id.metricLabel4), getString(ir.mahdi.mzip.R.string.workout_next_step, buildIntervalLabel));
        // intervalPending is true only for steps above the threshold zone (VO2max and up).
        this.intervalPending = step.power.intValue() > AppConstants.THRESHOLD_ZONE_MAX.intValue();
      } else {
        setTextSafely(findViewById(es.zalreto.xproject.R.id.metricLabel4), getText(es.zalreto.xproject.R.string.youtube_workout_view_text).toString());
      }
    }
    ActivityBoxHelper.logDebug("Activity_YoutubeWorkout", "setTextInfo  end");
  }

  @Override
  public void cover(View v) {
    try {
      this.youtubeController.toggleDrawer(this.timeProgressLine);
    } catch (Exception ignored) {
    }
  }

  @Override
  public final boolean onNavigationItemSelected(MenuItem  menuItem) {
    switch (menuItem.getItemId()) {
      case es.zalreto.xproject.R.id.workout_test20_nav_item_ae:
        // On this screen the back item moves to the previous interval instead of leaving.
        goToPreviousInterval();
        break;
      case es.zalreto.xproject.R.id.youtube_spinning_nav_item:
        // A cued video is loaded only on a start tap made before the devices started, and only
        // once, since cueRequested is then cleared.
        if (!this.controller.devicesStarted && this.cueRequested) {
          if (PlayerConstants.PlayerState.VIDEO_CUED == this.youtubeController.playerTracker.getState()) {
            DrawableUtils.loadVideo(this, this.controller.activityId);
            this.cueRequested = false;
          }
        }
        if (this.controller.devicesStarted) {
          this.youtubeController.pausePlayer();
        } else {
          this.youtubeController.resumePlayer();
          this.youtubeController.toggleDrawer(this.timeProgressLine);
          // The controls are shown and then hidden at once, so they end up hidden after a start.
          this.youtubeController.setControlsVisible(true);
          this.youtubeController.setControlsVisible(false);
        }
        // toggleWorkoutState changes the workout state only after the player has been paused or
        // resumed above.
        this.toggleWorkoutState(menuItem);
        this.youtubeController.updateMenu(this.bottomNav);
        break;
      case es.zalreto.xproject.R.id.youtube_player_view_b7:
        findViewById(ir.mahdi.mzip.R.id.toggleMusic).callOnClick();
        break;
      case es.zalreto.xproject.R.id.workout_test20_nav_item:
        if (this.controller.devicesStarted) {
          if (this.controller.devicesStarted) {
            // While riding, the lap item runs metricLabel2's click handler; otherwise it toggles
            // the video list.
            this.metricLabel2.callOnClick();
          } else {
            SAFHelper.getInstance().exportFiles(this);
          }
        } else {
          this.youtubeController.toggleVideoList();
        }
        break;

      case es.zalreto.xproject.R.id.youtube_player_view:
        if (this.controller.devicesStarted) {
          if (!this.controller.keepAlive) {
            // Unless keepAlive is set, a toast plays before the step back to the previous
            // interval, which happens only while riding.
            ToastHelper.getInstance().show(this.getApplicationContext(), es.zalreto.xproject.R.raw.main_toast);
          }
          this.previousInterval();
        }
        break;

      case es.zalreto.xproject.R.id.action_multi_device_search:
        if (!this.controller.devicesStarted) {
          // When not riding, this item stops the timer; when riding, it toggles the video list.
          this.controller.stopTimer();
        } else {
          this.youtubeController.toggleVideoList();
        }
        break;
    }
    return false;
  }

  @Override
  public final void handleBackPress() {
    // Close the video preview panel first if it is open
    if (findViewById(es.zalreto.xproject.R.id.youtube_workout_view).getVisibility() == View.VISIBLE) {
      setVisibilityById(es.zalreto.xproject.R.id.youtube_workout_view, View.GONE);
      if (this.youtubeController.recyclerView.getAdapter() != null) {
        YouTubePlayer previewPlayer = (YouTubePlayer) youtubeController.previewPlayer;
        if (previewPlayer != null) {
          previewPlayer.pause();
        }
      }
      youtubeController.previewView.setVisibility(View.GONE);
      if (this.controller.devicesStarted && this.youtubeController.player != null) {
        this.youtubeController.player.play();
      }
      return;
    }
    super.handleBackPress();
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    try {
      if (!AuthHelper.checkUserActive(this)) {
        finish();
        return;
      }
      // videoMode is set before the YouTube controller is built.
      this.controller.videoMode = true;
      // Not riding, the lap item opens the video list (onNavigationItemSelected).
      if (!this.controller.devicesStarted) {
        this.bottomNav.getMenu().findItem(es.zalreto.xproject.R.id.workout_test20_nav_item).setTitle(ir.mahdi.mzip.R.string.youtube_video_list);
      }
      // The YouTube controller shares the workout controller as its model.
      this.youtubeController = new YoutubeWorkoutController(this, this.controller);
      if (this.youtubeController.seekBarListener == null) {
        YouTubePlayerSeekBar youTubePlayerSeekBar = findViewById(es.zalreto.xproject.R.id.youTubePlayerSeekBar);
        youTubePlayerSeekBar.setYoutubePlayerSeekBarListener(new ComponentFactory(this, 7));
        // The listener is built only if the controller does not already have one, and the same
        // object then serves as the player listener.
        this.youtubeController.seekBarListener = new WorkoutPlayerListener(this, youTubePlayerSeekBar);
      }
      this.youtubeController.playerListener = this.youtubeController.seekBarListener;
      this.youtubeController.initPlayer();
      if (this.youtubeController.hasVideo()) {
        if (!this.controller.isRunning()) {
          // The result of this second check is not used.
          AuthHelper.checkUserActive(this);
        }
        this.youtubeController.setupViews();
        SwitchingTextWatcher textWatcher = new SwitchingTextWatcher(this, 14);
        this.youtubeController.inputText = (EditText) findViewById(es.zalreto.xproject.R.id.videoIdInput);
        this.youtubeController.inputText.addTextChangedListener(textWatcher);
        this.controller.isIndoor = true;
        this.youtubeController.loadVideo();
        this.youtubeController.updateMenu(this.bottomNav);
        // The workout image loads only when a video exists, after the video itself.
        this.controller.getCurrentWorkout().image.loadInto(this.workoutImage);
      }
      Vin.firstRun = false;
    } catch (Exception ex) {
      // Any exception marks the next run as a first run and shows the error dialog with the
      // exception text appended.
      Vin.firstRun = true;
      DialogHelper.showError(this, getString(es.zalreto.xproject.R.string.main_error_dialog) + ex);
    }
  }

  @Override
  public final void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);
    // stateSaved is cleared after the base class has restored its state.
    this.controller.stateSaved = false;
    float distanceValue = this.controller.distanceValue;
  }

  @Override
  public final void onResume() {
    try {
      super.onResume();
      if (this.controller.devicesStarted) {
        this.youtubeController.resumePlayer();
      }
    } catch (Exception ex) {
      ErrorReporter2.getInstance().report(ex);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    // The workout id goes into the bundle before super runs, under the same "WORKOUT" key that the
    // spinning screen writes into its intent.
    bundle.putString("WORKOUT", this.controller.activityId);
    if (this.controller.isRunning()) {
      // A running session is flagged as saved before the base class saves its state.
      this.controller.stateSaved = true;
      int i = FitInstant.NONE;
    }
    float distanceValue = this.controller.distanceValue;
    super.onSaveInstanceState(bundle);
  }

  @Override
  public final void onUserLeaveHint() {
    ActivityBoxHelper.logDebug("Activity_YoutubeWorkout", "onUserLeaveHint");
  }

  @Override
  public final void onZoomChanged(boolean z) {
    // The zoom state z decides whether the player controls are shown.
    this.youtubeController.setControlsVisible(z);
  }
}
