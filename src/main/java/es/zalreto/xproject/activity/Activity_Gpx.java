/*
 * Runs a route workout screen on top of Activity_GpxBase and its viewModel. onCreate restores the
 * view model, binds views and buttons and resumes any workout, setting Vin.firstRun to false on
 * success, or to true with an error and a return on failure. The lifecycle hooks hand a playing
 * workout to the device service in onStop and take it back in onResume, while releaseDevices stops
 * timers and saves a pause. handleMenuItem routes the bottom bar items, and multiplayerWorkout
 * builds a session from the workout's stats and reads its users.
 */
package es.zalreto.xproject.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.io.FileNotFoundException;

import unnamed.ActivityBoxHelper;
import unnamed.ActivityStats;
import unnamed.AuthHelper;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;
import unnamed.FitInstant;
import unnamed.MultiplayerCtrl;
import unnamed.TaggedValue3;
import unnamed.TaskSuccessHandler;
import unnamed.ToastHelper;

public class Activity_Gpx extends Activity_GpxBase {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);

        try {
            // Must run first, because every later step reads viewModel.
            initViewModel(savedInstanceState);

            // User status is checked only when no workout is already in progress.
            if(!viewModel.isRunning())
                AuthHelper.checkUserActive(this);

            super.bindViews();
            bindButtons();

            // Tapping the elapsed time toggles pause, and keep-screen-on follows
            // viewModel.keepAlive; the sound plays only when it turns on.
            elapsedView.setOnClickListener(view -> {
                pauseResume();
                getWindow().getDecorView().setKeepScreenOn(viewModel.keepAlive);
                if(viewModel.keepAlive) {
                    ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.main_toast);
                }
            });
            setupBottomNav();
            resumeWorkout();
            updateShareButtons();
            setupNavigationButtons();
            Vin.firstRun = false;

        } catch (Exception ex) {
            Vin.firstRun = true;
            ErrorReporter2.getInstance().recordException(ex);

            try {
                // If the view model never initialised, this format throws, and the plainer message
                // with the original exception is shown instead.
                DialogHelper.showMessage(this, String.format(getString(R.string.ongoing_workout_failed), viewModel.activityId));
            } catch (Exception e) {
                DialogHelper.showMessage(this, getString(R.string.error_exclamation) + ex);
            }

            navigateBack(false);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        float temp = (viewModel.distanceValue);
        // A workout still playing when the screen stops is handed to the device service; onResume
        // stops that service again.
        if (viewModel.playing) {
            startDeviceService();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The workout id is saved under WORKOUT on each save, and chart series are stored on the
        // view model only while running.
        outState.putString("WORKOUT", viewModel.activityId);

        if (viewModel.isRunning()) {
            viewModel.started = true;
            viewModel.setChartSeries(trackController);
            int instant = FitInstant.NONE;
        }
        float temp = (viewModel.distanceValue);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restore clears the started flag that onSaveInstanceState or releaseDevices set.
        viewModel.started = false;
        float temp = (viewModel.distanceValue);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad banner is not resumed in picture-in-picture mode.
        if (!isInPictureInPicture())
            resumeAdBanner();
        float temp = (viewModel.distanceValue);
        // Takes the workout back from the device service before viewModel.saveResume is called.
        stopDeviceService();
        viewModel.saveResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        pauseAdBanner();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        float temp = (viewModel.distanceValue);
    }

    @Override
    public final void setControlsEnabled(boolean enabled) {
        // Enables or disables the five controls, and shows or hides the container, together.
        BaseActivity.enableView(findViewById(R.id.gpx_enable_view), enabled);
        BaseActivity.enableView(findViewById(R.id.workout_spinning_scale_view_height), enabled);
        BaseActivity.enableView(findViewById(R.id.gpx_enable_view_6e9), enabled);
        BaseActivity.enableView(findViewById(R.id.workout_spinning_scale_view_height_489), enabled);
        BaseActivity.enableView(findViewById(R.id.workout_spinning_scale_view_height_2ea), enabled);
        BaseActivity.showView(findViewById(R.id.container_719), enabled);
    }

    @Override
    public final void releaseDevices() {
        try {
            // The countdown is always cancelled, but the timer reference is dropped only when no
            // workout is running.
            if(timer != null) {
                timer.cancelCountdown();
                if(viewModel != null && !viewModel.isRunning())
                    timer = null;
            }
            if(chronometer != null) chronometer.stop();
            if(progressLine!= null) progressLine.reset();
            try {
                // Failures while saving the running state are ignored so stopDeviceService still
                // runs; the outer catch reports anything else, and super.releaseDevices runs in
                // every case.
                if(viewModel != null && viewModel.isRunning()) {
                    viewModel.started = true;
                    if(trackController!= null) {
                        trackController.stop();
                        viewModel.setChartSeries(trackController);
                    }
                    viewModel.savePause();
                }
            } catch(Exception e) {}

            stopDeviceService();

        } catch (Exception ex) {
            ErrorReporter2.getInstance().recordException(ex);
        }

        super.releaseDevices();
    }

    @Override
    public final boolean handleMenuItem(MenuItem item) {

        switch(item.getItemId()) {

            case R.id.nav_start:
                viewModel.forceGradient(0, 0.1f);

                // Start pauses a playing workout; otherwise it loads a rewarded ad, swaps the ad
                // view for the URL and lap panels, and starts. The menu is updated afterwards to
                // reflect the new state.
                if (viewModel.playing) {
                    pauseTimer();

                } else {
                    loadRewardedAd();
                    setVisibilityById(R.id.rewardAdView, View.GONE);
                    setVisibilityById(R.id.urls_container, View.VISIBLE);
                    setVisibilityById(R.id.panelLapSummary, View.VISIBLE);
                    startWorkout();
                }
                viewModel.updateMenu(bottomNav, item);

                break;

            case R.id.nav_position:
                // Reuses the elapsed-time tap handler, so position behaves exactly like tapping
                // the elapsed time.
                elapsedView.callOnClick();
                break;

            case R.id.nav_tap_in:

                // Plays the sound only when keepAlive is off, then rewinds the segment.
                if (!viewModel.keepAlive) {
                    ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.main_toast);
                }
                rewindSegment();
                break;

            case R.id.nav_more:
                handleBackPress();

                break;
            case R.id.nav_overlay:
                // While playing, this item saves a screenshot, but only when the storage
                // permission request with code 135 reports it granted; when not playing, it
                // toggles the overlay.
                if (viewModel.playing) {
                    if(requestStoragePermissions(135)) {
                        DrawableUtils.saveScreenshot(this, viewModel.session.fileItem.gpxFileName);
                    }
                    break;
                }
                viewModel.toggleOverlay();
                break;
            default:
                break;
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    @Override
    public void multiplayerWorkout(View view) {
        ToastHelper.getInstance().playSound(this, R.raw.premium_data_toast);

        boolean allowPrivateServer = PreferencesHelper.getInstance().isPremiumOrBeer();
        // The premium dialog is shown only when the access value is "premium" and the user is
        // neither premium nor beer; everyone else goes on to create the session.
        if("premium".equals(PreferencesHelper.getInstance().getMisterAccess()) && !allowPrivateServer) {
            DialogHelper.showPremiumDialog(this, 24);

        } else {
            TaggedValue3 progressDialog = new TaggedValue3((KeyEvent.Callback) this, 10);
            MultiplayerSession session;
            MultiplayerCtrl multiplayerCtrl;
            TaskSuccessHandler successHandler;
            try {
                // Building the session from stats can throw FileNotFoundException, which is
                // reported and ends the call before any progress dialog is shown.
                ActivityStats stats = viewModel.session.getStats();

                session = MultiplayerSession.buildAltimetry(stats).withFilename(viewModel.activityId);
                multiplayerCtrl = MultiplayerCtrl.getGpxInstance();
                successHandler = new TaskSuccessHandler(1, this, session);
                progressDialog.showProgressDialog(getString(R.string.multiplayer_server_low));
            } catch (FileNotFoundException ex) {
                ErrorReporter2.getInstance().recordException(ex);
                DialogHelper.showMessage(this, getString(R.string.error_exclamation) + ex);
                return;
            }

            // The progress dialog, session and success handler built above are passed along;
            // errors here are only logged and reported.
            try {
                multiplayerCtrl.firebaseCtrl.readSessionUsers(progressDialog, session, successHandler);
            } catch (Exception ex) {
                ActivityBoxHelper.logError("GpxMultiplayerCtrl", "error createServerSession " + ex);
                ErrorReporter2.getInstance().recordException(ex);
            }

        }
    }
}
