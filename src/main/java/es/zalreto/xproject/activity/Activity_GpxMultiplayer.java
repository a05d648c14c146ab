/*
 * Runs the multiplayer GPX workout screen on top of Activity_GpxBase, sharing state with the
 * MultiplayerCtrl instance returned by getGpxInstance. onCreate inflates the layout and restores
 * the view model, and checks the user only when the view model reports no running workout. It then
 * binds views, sets up the bottom bar, resumes the workout, and updates picture-in-picture
 * parameters when that setting is on. bindViews lists the controller's partakers and connects the
 * controller if it has no local partaker yet. The bottom bar's start item switches between pausing
 * and starting, and pauseTimer stores the elapsed chronometer time in the view model.
 */
package es.zalreto.xproject.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import es.zalreto.xproject.R;

import unnamed.AuthHelper;
import unnamed.DrawableUtils;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.MultiModeAdapter;
import unnamed.MultiplayerCtrl;
import unnamed.TimerTaskRunnable;

public class Activity_GpxMultiplayer extends Activity_GpxBase {

    /**
     * Shows MultiplayerCtrl's partakers list, and gets a back reference to this activity.
     */
    public MultiModeAdapter sessionAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinemulti);

        try
        {
            // The view model comes first, because later steps such as bindViews and setupBottomNav
            // read it.
            initViewModel(savedInstanceState);

            if(!this.viewModel.isRunning())
            {
                AuthHelper.checkUserActive(this);
            }

            bindViews();
            setupBottomNav();
            resumeWorkout();
            updateShareButtons();
            setupNavigationButtons();

            // Picture in picture
            if(preferences.getSettings().isPipMode())
            {
                // Picture-in-picture parameters are updated only when the setting is on and the
                // device runs API level 31 (S) or later.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S )
                {
                    updatePictureInPictureParams();
                }
            }
        }
        catch (Exception e)
        {
            ErrorReporter2.getInstance().report(e);

            // The error dialog names the activity id. If building that message also fails, a
            // generic error_readingGpx dialog with the original exception is shown instead. In
            // both cases the screen then navigates back.
            try {
                DialogHelper.showErrorDialog(this, String.format(getString(R.string.msg_gpxReadError), viewModel.activityId));
            } catch (Exception ex) {
                DialogHelper.showErrorDialog(this, getString(R.string.error_readingGpx) + e);
            }

            this.navigateBack(false);
        }
    }

    @Override
    public final void bindViews()
    {
        super.bindViews();

        this.setVisibilityById(R.id.mRuler, View.GONE);
        this.setVisibilityById(R.id.myLevelText, View.GONE);

        ListView lv = findViewById(R.id.lv);

        this.sessionAdapter = new MultiModeAdapter(this, R.layout.multi_route, MultiplayerCtrl.getGpxInstance().partakers, 0);
        this.sessionAdapter.activity = this;

        lv.setAdapter(this.sessionAdapter);

        MultiplayerCtrl controller = MultiplayerCtrl.getGpxInstance();
        // Listeners are attached on each bind, but connect is called only when the controller has
        // no local partaker, so an already connected controller is not connected again.
        controller.getFirebaseCtrl().attachListeners();
        if (controller.localPartaker == null) {
            controller.connect(this, controller.session);
        }

        this.viewModel.multiplier = (float) 1.0;
    }

    @Override
    public final void startTimerTask()
    {
        // The timer is a TimerTaskRunnable bound to this activity, and startCountdown sets it
        // going.
        this.timer = new TimerTaskRunnable(this, 1);
        this.timer.startCountdown();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item)
    {
        // Returning false leaves the bottom bar's selection unchanged; the item's state is set
        // through viewModel.updateMenu instead.
        int itemId = item.getItemId();

        if (itemId == R.id.action_start) {

            // forceGradient(0, 0.1f) runs before both the pause branch and the start branch.
            this.viewModel.forceGradient(0, 0.1f);

            // A started workout is paused. Otherwise prepareStart runs, the pre-start view is
            // hidden, the altimetry and blocks views are shown, and the workout starts.
            if(this.viewModel.started)
            {
                pauseTimer();
            }
            else
            {
                prepareStart();

                this.setVisibilityById(R.id.gpx_multiplayer_visibility_by_id, View.GONE);
                this.setVisibilityById(R.id.altiLayout, View.VISIBLE);
                this.setVisibilityById(R.id.blocksView, View.VISIBLE);

                startWorkout();
            }

            this.viewModel.updateMenu(bottomNav, item);

        }
        else if (itemId == R.id.finish_app) {
            handleBackPress();
        }
        else if (itemId == R.id.action_instagram)
        {
            // While started, the session's GPX file is shared from the GPX directory, but only if
            // requestStoragePermissions(135) returns true. Before the start, the item calls
            // startDevices instead.
            if (this.viewModel.started)
            {
                if (requestStoragePermissions(135))
                    DrawableUtils.shareFile(this, FileHandler.getInstance().getGpxDirPath() + this.viewModel.session.fileItem.gpxFileName);
            }
            else
            {
                this.viewModel.startDevices(this);
            }
        }

        return false;
    }

    @Override
    public final void pauseTimer()
    {
        // Without a chronometer, nothing is stopped or stored. For example, a base of 10,000 ms
        // and elapsedRealtime of 70,000 ms store 60,000 ms as elapsedMillis; stopDevices runs
        // after the time is saved.
        if (chronometer != null)
        {
            chronometer.stop();
            long elapsed = SystemClock.elapsedRealtime() - chronometer.getBase();
            this.viewModel.elapsedMillis = elapsed;
            this.viewModel.stopDevices(this);
        }
    }

    @Override
    public final void setupBottomNav()
    {
        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnItemSelectedListener(this);

        // tpb and tpbAlt are visible only while the view model reports a pause.
        if(this.viewModel.isPaused())
        {
            setVisibilityById(R.id.tpb, View.VISIBLE);
            setVisibilityById(R.id.tpbAlt, View.VISIBLE);
        }
        else
        {
            setVisibilityById(R.id.tpb, View.GONE);
            setVisibilityById(R.id.tpbAlt, View.GONE);
        }

        // In picture-in-picture (API 24+), the bottom bar and side tools are hidden and the main
        // layout's margins are zeroed. altiLayout is also pulled up 50 pixels with a negative top
        // margin. Outside picture-in-picture, altiLayout's margins are reset to zero, so a later
        // call undoes that offset.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode())
        {
            setViewVisibility(this.bottomNav, View.GONE);

            RelativeLayout mainLayout = findViewById(R.id.mainLayout);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mainLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);

            LinearLayout menuLayout = findViewById(R.id.altiLayout);
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) menuLayout.getLayoutParams();
            params2.setMargins(0, -50, 0, 0);

            this.setVisibilityById(R.id.provideFeedback, View.GONE);
            this.setVisibilityById(R.id.toolRight, View.GONE);
            this.setVisibilityById(R.id.zoomLayout, View.GONE);
            this.setVisibilityById(R.id.wrlGoal, View.GONE);

        }
        else
        {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((LinearLayout) findViewById(R.id.altiLayout)).getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public final void onZoomChanged(boolean zoomIn)
    {
        // Scales the heights of the listed containers, and every text size under mainLayout, in
        // the direction given by zoomIn.
        scaleViewHeight(findViewById(R.id.topNav), zoomIn);
        scaleViewHeight(findViewById(R.id.workout_spinning_scale_view_height), zoomIn);

        scaleViewHeight(findViewById(R.id.gpx_enable_view_6e9), zoomIn);
        scaleViewHeight(findViewById(R.id.map_container), zoomIn);

        scaleViewHeight(findViewById(R.id.bianco), zoomIn);
        scaleTextSizes(findViewById(R.id.mainLayout), zoomIn);


    }

}
