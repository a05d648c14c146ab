/*
 * Adds a YouTube video to the spinning workout of Activity_WorkoutSpinning. setupLayout sets the
 * layout and forces the "Spinning.xml" workout extra before initViewModel runs. onCreate then
 * builds a YoutubeWorkoutController, uses a YoutubeSpinningListener as both seek bar and player
 * listener, and, when a video exists, wires the video-id input and loads the video.
 * viewModel.devicesStarted decides each toggle: the start or pause item pauses or resumes the
 * player and the workout and reshapes the bottom menu, while the other items lap or open the video
 * list. A back press first closes an open video preview panel.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import unnamed.ActivityBoxHelper;
import unnamed.AuthHelper;
import unnamed.ComponentFactory;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;
import unnamed.ToastHelper;
import unnamed.YoutubeSpinningListener;
import unnamed.YoutubeWorkoutController;
import unnamed.SwitchingTextWatcher;

public class Activity_YoutubeSpinning extends Activity_WorkoutSpinning {
  public static final int DEFAULT_VALUE;
  public YoutubeWorkoutController youtubeController;
  public boolean cueRequested;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final void onZoomChanged(boolean z) {
    // Does nothing until onCreate has assigned youtubeController.
    if (this.youtubeController != null) {
      this.youtubeController.setControlsVisible(z);
    }
  }

  @Override
  public final void setupLayout(Bundle bundle) {
    setContentView(es.zalreto.xproject.R.layout.activity_youtube_spinning);
    // The intent extra is written before initViewModel is called.
    getIntent().putExtra("WORKOUT", "Spinning.xml");
    initViewModel(bundle);
  }

  @Override
  public void cover(View view) {
    try {
      // Any exception is swallowed, so a tap before the controller or chart exists does nothing.
      this.youtubeController.toggleDrawer(this.sliceChart.progressLine);
    } catch (Exception ignored) {
    }
  }

  @Override
  public final void handleBackPress() {
    // Close the video preview panel first if it is open
    if (findViewById(es.zalreto.xproject.R.id.youtube_workout_view).getVisibility() == View.VISIBLE) {
      setVisibilityById(es.zalreto.xproject.R.id.youtube_workout_view, View.GONE);
      if (this.youtubeController.recyclerView.getAdapter() != null) {
        YouTubePlayer previewPlayer = (YouTubePlayer) this.youtubeController.previewPlayer;
        if (previewPlayer != null) {
          previewPlayer.pause();
        }
      }
      this.youtubeController.previewView.setVisibility(View.GONE);
      if (this.viewModel.devicesStarted && this.youtubeController.player != null) {
        this.youtubeController.player.play();
      }
      return;
    }
    super.handleBackPress();
  }

  @Override
  public final void onCreate(Bundle bundle) {
    try {
      // super.onCreate is inside the try, so a failure in the base setup also reports, shows the
      // dialog and navigates back.
      super.onCreate(bundle);
      // Riding, the spinning screen's share item opens the video list here (onNavigationItemSelected).
      if (this.viewModel.devicesStarted) {
        bottomNavigation.getMenu().findItem(es.zalreto.xproject.R.id.action_multi_device_search).setTitle(ir.mahdi.mzip.R.string.youtube_video_list);
      }
      if (!AuthHelper.checkUserActive(this)) {
        // Finishing here leaves youtubeController null, which the null check in onZoomChanged
        // allows for.
        finish();
        return;
      }
      youtubeController = new YoutubeWorkoutController(this, this.viewModel);
      if (youtubeController.seekBarListener == null) {
        YouTubePlayerSeekBar youTubePlayerSeekBar = findViewById(es.zalreto.xproject.R.id.youTubePlayerSeekBar);
        // The listener is built only if the controller does not already have one.
        youTubePlayerSeekBar.setYoutubePlayerSeekBarListener(new ComponentFactory(this, 6));
        youtubeController.seekBarListener = new YoutubeSpinningListener(this, youTubePlayerSeekBar);
      }
      // The same listener object serves both the seek bar and the player.
      youtubeController.playerListener = youtubeController.seekBarListener;
      youtubeController.initPlayer();
      if (youtubeController.hasVideo()) {
        if (!this.viewModel.isRunning()) {
          // The result of this second check is not used.
          AuthHelper.checkUserActive(this);
        }
        youtubeController.setupViews();
        SwitchingTextWatcher textWatcher = new SwitchingTextWatcher(this, 13);
        this.youtubeController.inputText = (EditText) findViewById(es.zalreto.xproject.R.id.videoIdInput);
        // The watcher is attached only when a video exists, so the input stays unwatched
        // otherwise.
        youtubeController.inputText.addTextChangedListener(textWatcher);
        this.viewModel.isIndoor = true;
        youtubeController.loadVideo();
        youtubeController.updateMenu(bottomNavigation);
      }
    } catch (Exception ex) {
      ErrorReporter2.getInstance().report(ex);
      DialogHelper.showError(this, getString(es.zalreto.xproject.R.string.main_error_dialog) + ex);
      // After reporting and showing the error, the screen navigates back with false.
      navigateBack(false);
    }
  }

  @Override
  public final boolean onNavigationItemSelected(MenuItem menuItem) {
    // Every branch returns false.
    switch (menuItem.getItemId()) {
      case es.zalreto.xproject.R.id.workout_test20_nav_item_ae:
        handleBackPress();
        break;
      case es.zalreto.xproject.R.id.youtube_spinning_nav_item:
        // A cued video is loaded only on a start tap made before the devices started, and only
        // once, since cueRequested is then cleared.
        if (!this.viewModel.devicesStarted && this.cueRequested) {
          if (PlayerConstants.PlayerState.VIDEO_CUED == youtubeController.playerTracker.getState()) {
            DrawableUtils.loadVideo(this, this.viewModel.activityId);
            this.cueRequested = false;
          }
        }
        // devicesStarted still holds the state before the tap: true pauses the player, false
        // resumes it and toggles the drawer over the progress line.
        if (this.viewModel.devicesStarted) {
          youtubeController.pausePlayer();
        } else {
          youtubeController.resumePlayer();
          youtubeController.toggleDrawer(this.sliceChart.progressLine);
        }
        this.viewModel.forceGradient(0, 0.10000000149011612d);
        // The toast plays on every start or pause tap, whatever the value of keepAlive.
        ToastHelper.getInstance().show(this, es.zalreto.xproject.R.raw.main_toast);
        if (this.viewModel.devicesStarted) {
          // Pausing hides the back item, restores the start icon and title, resets the search item
          // and disables the lap item before the workout pauses.
          DrawableUtils.hideMenuItem(es.zalreto.xproject.R.id.workout_test20_nav_item_ae, bottomNavigation.getMenu());
          menuItem.setIcon(ContextCompat.getDrawable(this, es.zalreto.xproject.R.drawable.workout_test20_icon));
          menuItem.setTitle(getString(es.zalreto.xproject.R.string.workout_test20_title));
          DrawableUtils.setMenuItemIconAndTitle(bottomNavigation.getMenu(), es.zalreto.xproject.R.id.action_multi_device_search, ContextCompat.getDrawable(this, es.zalreto.xproject.R.drawable.workout_test20_menu_item_24a), getString(es.zalreto.xproject.R.string.workout_test20_menu_item_257));
          DrawableUtils.disableMenuItem(bottomNavigation.getMenu(), es.zalreto.xproject.R.id.workout_test20_nav_item, ContextCompat.getDrawable(this, es.zalreto.xproject.R.drawable.youtube_spinning_disable_menu_item));
          this.pauseWorkout();
        } else {
          // Starting shows the back item, enables the lap item, switches the icons to their riding
          // state, then starts the workout and loads a rewarded ad.
          DrawableUtils.setMenuItemVisible(es.zalreto.xproject.R.id.workout_test20_nav_item_ae, bottomNavigation.getMenu());
          DrawableUtils.enableMenuItem(bottomNavigation.getMenu(), es.zalreto.xproject.R.id.workout_test20_nav_item, ContextCompat.getDrawable(this, es.zalreto.xproject.R.drawable.youtube_spinning_disable_menu_item));
          DrawableUtils.setMenuItemIconAndTitle(bottomNavigation.getMenu(), es.zalreto.xproject.R.id.youtube_spinning_nav_item, ContextCompat.getDrawable(this, es.zalreto.xproject.R.drawable.youtube_spinning_menu_item_1cc), getString(es.zalreto.xproject.R.string.youtube_spinning_menu_item_2d7));
          DrawableUtils.setMenuItemIconAndTitle(bottomNavigation.getMenu(), es.zalreto.xproject.R.id.action_multi_device_search, ContextCompat.getDrawable(this, es.zalreto.xproject.R.drawable.youtube_spinning_menu_item), getString(ir.mahdi.mzip.R.string.youtube_video_list));
          this.startWorkout();
          this.loadRewardedAd();
        }
        // The controller's menu update runs last, after both branches.
        youtubeController.updateMenu(bottomNavigation);
        break;
      case es.zalreto.xproject.R.id.youtube_player_view_b7:
        findViewById(ir.mahdi.mzip.R.id.toggleMusic).callOnClick();
        break;
      case es.zalreto.xproject.R.id.workout_test20_nav_item:
        if (this.viewModel.devicesStarted) {
          // While riding, the lap item starts the next lap; otherwise it toggles the video list.
          startNextLap();
        } else {
          this.youtubeController.toggleVideoList();
        }
        break;
      case es.zalreto.xproject.R.id.action_multi_device_search:
        if (this.viewModel.devicesStarted) {
          // The search item shows or hides the video list while riding, and stops the timer
          // otherwise.
          youtubeController.toggleVideoList();
        } else {
          this.viewModel.stopTimer();
        }
        break;
    }
    return false;
  }

  @Override
  public final void onResume() {
    try {
      super.onResume();
      // The player resumes only if the devices were running.
      if (this.viewModel.devicesStarted) {
        this.youtubeController.resumePlayer();
      }
    } catch (Exception ex) {
      ErrorReporter2.getInstance().report(ex);
    }
  }

  @Override
  public final void onUserLeaveHint() {
    // Only logs; leaving the app does not pause anything here.
    ActivityBoxHelper.logDebug("Activity_YoutubeSpinning", "onUserLeaveHint");
  }
}
