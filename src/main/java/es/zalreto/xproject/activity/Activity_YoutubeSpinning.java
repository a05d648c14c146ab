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

/**
 * Spinning session played alongside a video, with its own video preview panel.
 */
public class Activity_YoutubeSpinning extends Activity_WorkoutSpinning {
  public static final int DEFAULT_VALUE;
  public YoutubeWorkoutController youtubeController;
  public boolean cueRequested;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final void onZoomChanged(boolean z) {
    // The controller is created only after super.onCreate returns, so it may still be null here.
    if (this.youtubeController != null) {
      this.youtubeController.setControlsVisible(z);
    }
  }

  @Override
  public final void setupLayout(Bundle bundle) {
    setContentView(2131558499);
    // Every launch runs Spinning.xml, overwriting any WORKOUT extra from the caller. This is set
    // before initSpinning.
    getIntent().putExtra("WORKOUT", "Spinning.xml");
    initViewModel(bundle);
  }

  @Override
  public void cover(View view) {
    try {
      this.youtubeController.toggleDrawer(this.sliceChart.progressLine);
    } catch (Exception ignored) {
    }
  }

  @Override
  public final void handleBackPress() {
    // Close the video preview panel first if it is open
    if (findViewById(2131362929).getVisibility() == View.VISIBLE) {
      setVisibilityById(2131362929, View.GONE);
      // The preview player is reached only once the video list has an adapter.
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
      // super.onCreate is inside the try, so base setup failures also report, show the error and
      // navigate back.
      super.onCreate(bundle);
      // Riding, the spinning screen's share item opens the video list here (onNavigationItemSelected).
      if (this.viewModel.devicesStarted) {
        bottomNavigation.getMenu().findItem(2131361897).setTitle(ir.mahdi.mzip.R.string.youtube_video_list);
      }
      if (!AuthHelper.checkUserActive(this)) {
        finish();
        return;
      }
      youtubeController = new YoutubeWorkoutController(this, this.viewModel);
      if (youtubeController.seekBarListener == null) {
        YouTubePlayerSeekBar youTubePlayerSeekBar = findViewById(2131363633);
        youTubePlayerSeekBar.setYoutubePlayerSeekBarListener(new ComponentFactory(this, 6));
        youtubeController.seekBarListener = new YoutubeSpinningListener(this, youTubePlayerSeekBar);
      }
      youtubeController.playerListener = youtubeController.seekBarListener;
      youtubeController.initPlayer();
      if (youtubeController.hasVideo()) {
        if (!this.viewModel.isRunning()) {
          AuthHelper.checkUserActive(this);
        }
        youtubeController.setupViews();
        SwitchingTextWatcher textWatcher = new SwitchingTextWatcher(this, 13);
        this.youtubeController.inputText = (EditText) findViewById(2131363397);
        youtubeController.inputText.addTextChangedListener(textWatcher);
        this.viewModel.isIndoor = true;
        youtubeController.loadVideo();
        youtubeController.updateMenu(bottomNavigation);
      }
    } catch (Exception ex) {
      ErrorReporter2.getInstance().report(ex);
      DialogHelper.showError(this, getString(2131951847) + ex);
      navigateBack(false);
    }
  }

  @Override
  public final boolean onNavigationItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case 2131361966:
        handleBackPress();
        break;
      case 2131361964:
        // A cued video is loaded on the first start press only.
        if (!this.viewModel.devicesStarted && this.cueRequested) {
          if (PlayerConstants.PlayerState.VIDEO_CUED == youtubeController.playerTracker.getState()) {
            DrawableUtils.loadVideo(this, this.viewModel.activityId);
            this.cueRequested = false;
          }
        }
        if (this.viewModel.devicesStarted) {
          youtubeController.pausePlayer();
        } else {
          youtubeController.resumePlayer();
          youtubeController.toggleDrawer(this.sliceChart.progressLine);
        }
        // The float 0.1f widened to double.
        this.viewModel.forceGradient(0, 0.10000000149011612d);
        // This toast is shown on every toggle, even when muted.
        ToastHelper.getInstance().show(this, 2131886588);
        // running has not changed yet here. The menu is set for the new state before pauseWorkout
        // or startSpinning is called.
        if (this.viewModel.devicesStarted) {
          DrawableUtils.hideMenuItem(2131361966, bottomNavigation.getMenu());
          menuItem.setIcon(ContextCompat.getDrawable(this, 2131231203));
          menuItem.setTitle(getString(2131952424));
          DrawableUtils.setMenuItemIconAndTitle(bottomNavigation.getMenu(), 2131361897, ContextCompat.getDrawable(this, 2131231306), getString(2131952215));
          DrawableUtils.disableMenuItem(bottomNavigation.getMenu(), 2131361919, ContextCompat.getDrawable(this, 2131231090));
          this.pauseWorkout();
        } else {
          DrawableUtils.setMenuItemVisible(2131361966, bottomNavigation.getMenu());
          DrawableUtils.enableMenuItem(bottomNavigation.getMenu(), 2131361919, ContextCompat.getDrawable(this, 2131231090));
          DrawableUtils.setMenuItemIconAndTitle(bottomNavigation.getMenu(), 2131361964, ContextCompat.getDrawable(this, 2131231180), getString(2131952343));
          DrawableUtils.setMenuItemIconAndTitle(bottomNavigation.getMenu(), 2131361897, ContextCompat.getDrawable(this, 2131230942), getString(ir.mahdi.mzip.R.string.youtube_video_list));
          this.startWorkout();
          this.loadRewardedAd();
        }
        youtubeController.updateMenu(bottomNavigation);
        break;
      case 2131361975:
        findViewById(ir.mahdi.mzip.R.id.toggleMusic).callOnClick();
        break;
      case 2131361919:
        if (this.viewModel.devicesStarted) {
          startNextLap();
        } else {
          this.youtubeController.toggleVideoList();
        }
        break;
      case 2131361897:
        if (this.viewModel.devicesStarted) {
          youtubeController.toggleVideoList();
        } else {
          this.viewModel.stopTimer();
        }
        break;
    }
    // Returning false keeps the tapped item from being shown as selected.
    return false;
  }

  @Override
  public final void onResume() {
    try {
      super.onResume();
      if (this.viewModel.devicesStarted) {
        this.youtubeController.resumePlayer();
      }
    } catch (Exception ex) {
      ErrorReporter2.getInstance().report(ex);
    }
  }

  @Override
  public final void onUserLeaveHint() {
    ActivityBoxHelper.logDebug("Activity_YoutubeSpinning", "onUserLeaveHint");
  }
}
