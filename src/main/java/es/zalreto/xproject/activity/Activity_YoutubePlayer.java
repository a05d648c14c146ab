/*
 * Plays a YouTube video alongside a GPX route ride from Activity_GpxBase. The video is driven
 * through a YoutubeWorkoutController, which holds the player view, its listeners, the preview
 * panel and the menu updates. onCreate builds the view model and wires one seek bar listener into
 * the controller as both seekBarListener and playerListener. It then initializes the player, and
 * only if hasVideo() is true does it bind views, resume the workout, load altimetry and load the
 * video. The bottom navigation handler reads viewModel.playing to start or pause timer and video
 * together and to retitle menu items. advanceSegment retries a failed player start, and
 * seekToSecond steps whole segments until the route time matches a video position.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.components.ProgressLineTime;

import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.AltitudePoint;
import unnamed.AuthHelper;
import unnamed.ComponentFactory;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;
import unnamed.ToastHelper;
import unnamed.VinCountdownTimer;
import unnamed.YoutubeListener;
import unnamed.YoutubeWorkoutController;

public class Activity_YoutubePlayer extends Activity_GpxBase  {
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
    /**
     * Wall-clock millisecond time of the last player initialization retry. It starts at 0, so the
     * first check in advanceSegment passes.
     */
    public long lastInitTime;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onZoomChanged(boolean z) {
        // The zoom state z decides whether the player controls are shown.
        this.youtubeController.setControlsVisible(z);
    }

    @Override
    public final void advanceSegment() {
        // The base class advances first, so the logged segment duration is already that of the new
        // segment.
        super.advanceSegment();
        ActivityBoxHelper.logDebug("Activity_YoutubePlayer", "videoTime " + this.youtubeController.currentTime);
        ActivityBoxHelper.logDebug("Activity_YoutubePlayer", "segment time " + this.viewModel.getSegmentDuration());

        // Retry the player initialization at most every 10 seconds while no video is playing
        if (this.youtubeController.currentTime == 0 && this.youtubeController.player == null && (Calendar.getInstance().getTimeInMillis() - this.lastInitTime) > 10000) {
            this.lastInitTime = Calendar.getInstance().getTimeInMillis();
            // Retries with the same listener and options that initPlayer used. Example: with
            // lastInitTime 1000 and a call at 9000 the gap is 8000 ms and nothing happens; a call
            // at 11001 retries.
            this.youtubeController.playerView.initialize(this.youtubeController.playerListener, this.youtubeController.playerOptions);
        }
    }

    @Override
    public void cover(View v) {
        // Any exception is swallowed, so a tap before youtubeController exists does nothing.
        try {
            youtubeController.toggleDrawer(progressLine);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void releaseDevices() {
        try {
            float distanceValue = this.viewModel.distanceValue;
            // The timer is always cancelled, but its reference is dropped only when the session is
            // not running.
            VinCountdownTimer vinCountdownTimer = this.timer;
            if (vinCountdownTimer != null) {
                vinCountdownTimer.cancel();
                if (!this.viewModel.isRunning()) {
                    this.timer = null;
                }
            }
            if (this.chronometer != null) {
                this.chronometer.stop();
            }
            ProgressLineTime progressLineTime = this.progressLine;
            if (progressLineTime != null) {
                progressLineTime.reset();
            }
            // This inner try keeps a failing savePause from skipping stopDeviceService and the
            // base release.
            try {
                if (this.viewModel.isRunning()) {
                    // stateSaved is set before savePause runs.
                    this.viewModel.stateSaved = true;
                    this.viewModel.savePause();
                }
            } catch (Exception unused) {
            }

            this.stopDeviceService();
            super.releaseDevices();
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before the user check, so an activity that finishes right away has
        // already set its content.
        setContentView(es.zalreto.xproject.R.layout.activity_youtube_player);
        try {
            if (!AuthHelper.checkUserActive(this)) {
                finish();
                // Returning here leaves the view model, the controller and Vin.firstRun untouched.
                return;
            }
            initViewModel(bundle);
            youtubeController = new YoutubeWorkoutController(this, this.viewModel);
            // A listener is built only if the controller does not already have one.
            if (youtubeController.seekBarListener == null) {
                YouTubePlayerSeekBar youTubePlayerSeekBar = findViewById(es.zalreto.xproject.R.id.youTubePlayerSeekBar);
                youTubePlayerSeekBar.setYoutubePlayerSeekBarListener(new ComponentFactory(this, 5));
                youtubeController.seekBarListener = new YoutubeListener(this, youTubePlayerSeekBar);
            }
            // The same listener object serves the player, both in initPlayer and in the retries
            // from advanceSegment.
            youtubeController.playerListener = youtubeController.seekBarListener;
            youtubeController.initPlayer();
            // Without a video, no views are bound, no workout is resumed and no menu is set up,
            // but Vin.firstRun still becomes false.
            if (youtubeController.hasVideo()) {
                if (!this.viewModel.isRunning()) {
                    // The result of this second check is not used.
                    AuthHelper.checkUserActive(this);
                }
                youtubeController.setupViews();
                super.bindViews();
                bindButtons();
                setupBottomNav();
                resumeWorkout();
                updateShareButtons();
                progressLine.setAltimetry(viewModel.session.loadGpx());
                youtubeController.loadVideo();
                youtubeController.updateMenu(bottomNav);
                // Not riding, the lap item opens the video list (onNavigationItemSelected).
                bottomNav.getMenu().findItem(es.zalreto.xproject.R.id.workout_test20_nav_item).setTitle(ir.mahdi.mzip.R.string.youtube_video_list);
                viewModel.isIndoor = true;
                finishSetup();
            }
            Vin.firstRun = false;
        } catch (Throwable th) {
            // Any Throwable marks the next run as a first run and shows the error dialog with the
            // throwable's text appended.
            Vin.firstRun = true;
            DialogHelper.showError(this, getString(es.zalreto.xproject.R.string.main_error_dialog) + th);
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Every branch returns false.
        switch (menuItem.getItemId()) {
            case es.zalreto.xproject.R.id.workout_test20_nav_item_ae:
                handleBackPress();
                return false;

            case es.zalreto.xproject.R.id.youtube_spinning_nav_item:
                // The cued video is loaded only once, on a start tap, and only if the player
                // reports VIDEO_CUED and a cue was requested.
                if (!this.viewModel.playing) {
                    // Load the cued video once the first start is requested
                    if (PlayerConstants.PlayerState.VIDEO_CUED == youtubeController.playerTracker.getState() && this.cueRequested) {
                        DrawableUtils.loadVideo(this, this.viewModel.activityId);
                        this.cueRequested = false;
                    }
                }
                // This runs on every start or pause tap, before the state check below.
                this.viewModel.forceGradient(0, 0.10000000149011612d);
                // playing still holds the state from before the tap: a running session pauses
                // timer and video, otherwise both start and the progress line is rebound.
                if (this.viewModel.playing) {
                    pauseTimer();
                    youtubeController.pausePlayer();
                } else {
                    youtubeController.resumePlayer();
                    startWorkout();
                    youtubeController.toggleDrawer(progressLine);
                }
                // The view model updates the tapped item first, then the controller applies its
                // video-specific menu changes.
                this.viewModel.updateMenu(bottomNav, menuItem);
                youtubeController.updateMenu(bottomNav);
                // Riding, the lap item laps and the screenshot item opens the video list; else the lap item opens it.
                bottomNav.getMenu().findItem(es.zalreto.xproject.R.id.workout_test20_nav_item).setTitle(this.viewModel.playing ? es.zalreto.xproject.R.string.workout_controller_menu_item_icon : ir.mahdi.mzip.R.string.youtube_video_list);
                bottomNav.getMenu().findItem(es.zalreto.xproject.R.id.action_multi_device_search).setTitle(this.viewModel.playing ? ir.mahdi.mzip.R.string.youtube_video_list : es.zalreto.xproject.R.string.workout_test20_menu_item_257);
                break;
            case es.zalreto.xproject.R.id.youtube_player_view_b7:
                // Forwards the tap to the click handler of the toggleMusic view.
                findViewById(ir.mahdi.mzip.R.id.toggleMusic).callOnClick();
                break;
            case es.zalreto.xproject.R.id.workout_test20_nav_item:
                if (this.viewModel.playing) {
                    // Unless keepAlive is set, a toast plays before the lap, which moves forward
                    // one segment.
                    if (!this.viewModel.keepAlive) {
                        ToastHelper.getInstance().show(getApplicationContext(), es.zalreto.xproject.R.raw.main_toast);
                    }
                    advanceSegment();
                } else {
                    // When not riding, this item shows or hides the video list.
                    youtubeController.toggleVideoList();
                }
                break;
            case es.zalreto.xproject.R.id.youtube_player_view:
                if (this.viewModel.playing) {
                    if (!this.viewModel.keepAlive) {
                        ToastHelper.getInstance().show(getApplicationContext(), es.zalreto.xproject.R.raw.main_toast);
                    }
                    // Rewinds one segment only while riding; otherwise the tap does nothing.
                    this.rewindSegment();
                }
                break;
            case es.zalreto.xproject.R.id.action_multi_device_search:
                if (!this.viewModel.playing) {
                    // When not riding, this item stops the timer; when riding, it toggles the
                    // video list.
                    this.viewModel.stopTimer();
                } else {
                    youtubeController.toggleVideoList();
                }
                break;
        }
        return false;
    }

    /**
     * Seeks the route to video second f by moving one segment at a time. Segment times are
     * milliseconds cut down to whole seconds. Example: for f = 45.2, a segment starting at 45900
     * ms counts as 45 s, which is still below f, so advancing goes on to a segment starting at 46
     * s or later. Going back stops once time is at most f, or once lapCount is down to 1. Any
     * exception ends the seek and is reported.
     */
    public final void seekToSecond(float f) {
        try {
            AltitudePoint altitudePoint = this.viewModel.currentSegment;
            if (altitudePoint != null) {
                long time = altitudePoint.time / 1000;
                if (f > time) {
                    while (time < f) {
                        this.advanceSegment();
                        time = viewModel.currentSegment.time / 1000;
                    }
                } else {
                    while (time > f && viewModel.lapCount > 1) {
                        this.rewindSegment();
                        time = viewModel.currentSegment.time / 1000;
                    }
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
            // viewModel is null when onCreate returned early for an inactive user, so the player
            // resumes only once a session exists and is playing.
            if (this.viewModel != null && this.viewModel.playing) {
                youtubeController.resumePlayer();
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    @Override
    public final void onUserLeaveHint() {
        // Only logs; leaving the app does not pause anything here.
        ActivityBoxHelper.logDebug("Activity_YoutubePlayer", "onUserLeaveHint");
    }
}
