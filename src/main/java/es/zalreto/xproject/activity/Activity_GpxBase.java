package es.zalreto.xproject.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.components.ProgressLineTime;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import unnamed.ActivityStats;
import unnamed.SportMode;
import unnamed.ActivityViewModelBase;
import unnamed.AltitudePoint;
import unnamed.WorkoutGraphs;
import unnamed.DataFile;
import unnamed.DispatchHolder;
import unnamed.ErrorReporter2;
import unnamed.FirestoreDao;
import unnamed.GpxActivityTask;
import unnamed.GpxFileTask;
import unnamed.GpxRaceController;
import unnamed.TaggedValue3;
import unnamed.TaskResultHandler2;
import unnamed.ViewCallbacks;
import unnamed.VinCountdownTimer;

/**
 * Base of the screens that ride a GPX route (single rider, multiplayer, route with video). The
 * route, its segments and the ride state live in the GpxRaceController view model; this screen
 * holds the views that show them, the ride clock and the one-second timer, and moves between the
 * route's segments, sending each segment's grade to the trainer.
 */
public abstract class Activity_GpxBase extends WithDevicesBaseActivity implements NavigationBarView.OnItemSelectedListener, ViewCallbacks {

    public GpxRaceController viewModel;
    /** Graphs of the ride, built when the ride starts. */
    public WorkoutGraphs trackController;
    public VinCountdownTimer timer;
    public Chronometer chronometer;
    /** Tapping it pauses or resumes the ride. */
    public View elapsedView;
    public View stopButton;
    public ProgressLineTime progressLine;
    public NavigationBarView bottomNav;
    /** Wall-clock millis of the last accepted tap on the next-segment control. */
    public long startTime;

    @Override
    public ActivityViewModelBase getController() {
        return viewModel;
    }

    /** Loads the route named by the intent (or the saved state) into the view model. */
    public final void initViewModel(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(GpxRaceController.class);
        viewModel.loadWorkout(this, savedInstanceState, this instanceof Activity_GpxMultiplayer, true);
    }

    /** The route's altimetry was read (AltimetryBuilder.loadAltimetry): the route views show it. */
    @Override
    public void loadGpxFile(DataFile file) {
        viewModel.updateViews();
    }

    @Override
    public void finishOrReturn() {
        navigateBack(false);
    }

    /**
     * Leaving a ride that recorded a session ends it: the ride stops and its FIT session is saved
     * (GpxRaceController.finishRide), then offered for upload. Otherwise the screen just closes.
     */
    @Override
    public void handleBackPress() {
        if (viewModel != null && viewModel.hasFitSession()) {
            pauseTimer();
            viewModel.finishRide(this);
        } else {
            navigateBack(false);
        }
    }

    /** Finds the ride views; any of them may be missing from a layout. */
    public void bindViews() {
        View clock = findViewById(R.id.elapsed);
        chronometer = clock instanceof Chronometer ? (Chronometer) clock : null;
        elapsedView = findViewById(R.id.stopwatchFrame);
        if (elapsedView == null) {
            elapsedView = chronometer;
        }
        View line = findViewById(R.id.timeProgressLine);
        progressLine = line instanceof ProgressLineTime ? (ProgressLineTime) line : null;
        stopButton = findViewById(R.id.btn_stop);
        viewModel.updateViews();
    }

    /** The stop button pauses the ride; the share button shares the route to the community. */
    public final void bindButtons() {
        if (stopButton != null) {
            stopButton.setOnClickListener(view -> pauseTimer());
        }
        View share = findViewById(R.id.btnShare);
        if (share != null) {
            share.setOnClickListener(view -> shareRoute());
        }
    }

    /**
     * The community share (DispatchHolder's gpx role) goes on while the user has at most 100
     * shared routes (TaskResultHandler2 kind 13); a route of no author is shared as the user's.
     */
    public final void shareRoute() {
        try {
            ActivityStats stats = viewModel.session.getStats();
            if (TextUtils.isEmpty(stats.authorUuid)) {
                stats.author = preferences.getUser().getName();
                stats.authorUuid = preferences.getUuid();
            }
            TaggedValue3 progress = new TaggedValue3(this, 10);
            progress.showDefaultProgress();
            FirestoreDao dao = FirestoreDao.getGarminInstance();
            DispatchHolder share = new DispatchHolder(progress, stats, this, dao, 13, false);
            dao.firestore.collection("comunidad_vin").document("shared").collection("gpx")
                    .whereEqualTo("creatorUuid", preferences.getUuid()).get()
                    .addOnSuccessListener(new TaskResultHandler2(share, 13));
        } catch (FileNotFoundException e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public void setupBottomNav() {
        bottomNav = findViewById(R.id.bottom_navigation);
        if (bottomNav != null) {
            bottomNav.setOnItemSelectedListener(this);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return handleMenuItem(item);
    }

    /** Menu actions of the screen; none here. */
    public boolean handleMenuItem(MenuItem item) {
        return false;
    }

    /** Enables the controls that may only change while the ride is stopped; none here. */
    public void setControlsEnabled(boolean enabled) {
    }

    /** Only the single-rider screen opens multiplayer sessions. */
    public void multiplayerWorkout(View view) {
    }

    @Override
    public void onZoomChanged(boolean zoomIn) {
        scaleViewHeight(findViewById(R.id.topNav), zoomIn);
        scaleTextSizes(findViewById(R.id.mainLayout), zoomIn);
    }

    /** A ride restored from saved state shows its time so far and stays paused. */
    public final void resumeWorkout() {
        if (chronometer != null) {
            chronometer.setBase(SystemClock.elapsedRealtime() - viewModel.elapsedMillis);
        }
        if (viewModel.isRunning()) {
            updateNextSegment();
        }
        setControlsEnabled(!viewModel.playing);
    }

    /** The share button is shown once the ride has a track. */
    public final void updateShareButtons() {
        setVisibilityById(R.id.btnShare, viewModel.isRunning() ? View.VISIBLE : View.GONE);
    }

    /** Keeps the screen on and the orientation fixed for the ride. */
    public final void prepareStart() {
        lockScreenRotation();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Picture in picture follows the user's setting once the screen is set up. */
    public final void finishSetup() {
        if (preferences.getSettings().isPipMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            updatePictureInPictureParams();
        }
    }

    public final void pauseResume() {
        if (viewModel.playing) {
            pauseTimer();
        } else {
            startWorkout();
        }
    }

    /** Starts the devices, the clock from the time already ridden, and the one-second timer. */
    public final void startWorkout() {
        if (!viewModel.started || !viewModel.playing) {
            viewModel.startDevices(this);
            viewModel.started = true;
        }
        // The ride's FIT session, once; it starts on the route's first segment, and the progress
        // line spans the route's metres.
        viewModel.startWorkout(SportMode.INITIAL);
        if (viewModel.lapCount == 0) {
            advanceSegment();
        }
        if (progressLine != null && progressLine.duration == 0) {
            progressLine.start(viewModel.session.fileItem.totalDistance.longValue());
        }
        if (chronometer != null) {
            chronometer.setBase(SystemClock.elapsedRealtime() - viewModel.elapsedMillis);
            chronometer.start();
        }
        startTimerTask();
        viewModel.playing = true;
        setControlsEnabled(false);
        updateShareButtons();
    }

    /** Every second the ride views and the slope are refreshed. */
    public void startTimerTask() {
        if (timer != null) {
            timer.cancelCountdown();
        }
        timer = new VinCountdownTimer(Long.MAX_VALUE, 1000L) {
            @Override
            public void onCountdownTick(long millisUntilFinished) {
                viewModel.updateViews();
                new GpxActivityTask(Activity_GpxBase.this, 0).run();
            }
        };
        timer.startCountdown();
    }

    /** Stops the clock and the timer, keeping the time ridden, and releases the devices. */
    public void pauseTimer() {
        if (timer != null) {
            timer.cancelCountdown();
        }
        if (chronometer != null) {
            chronometer.stop();
            viewModel.elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
        }
        viewModel.playing = false;
        viewModel.stopDevices(this);
        setControlsEnabled(true);
    }

    /**
     * One second of the ride (GpxActivityTask): the readings the devices and the location gave
     * become a record, which moves the rider along the route by the position, or by the speed
     * without one; then the route follows.
     */
    public final void recordSecond() {
        GpxFileTask readings = viewModel.session;
        boolean located = readings.latitude != 0.0 || readings.longitude != 0.0;
        viewModel.totalTime++;
        viewModel.addRecord(viewModel.totalTime, readings.heartRate, readings.cadence, readings.power, viewModel.getSpeed(),
                (float) readings.altitude, located ? readings.latitude : -1.0, located ? readings.longitude : -1.0);
        followRoute();
    }

    /**
     * The progress line shows the metres ridden, and each segment ridden to its end gives way to
     * the next, whose grade goes to the trainer.
     */
    public void followRoute() {
        if (progressLine != null) {
            progressLine.setAndDraw(viewModel.distanceValue);
        }
        ArrayList<AltitudePoint> segments = viewModel.getSegments();
        while (viewModel.lapCount > 0 && viewModel.lapCount < segments.size()
                && viewModel.distanceValue >= segments.get(viewModel.lapCount - 1).distance) {
            advanceSegment();
        }
    }

    /** Moves to the next segment of the route, if any, and applies its grade. */
    public void advanceSegment() {
        ArrayList<AltitudePoint> segments = viewModel.getSegments();
        if (viewModel.lapCount < segments.size()) {
            viewModel.lapCount++;
            applySegment(segments);
        }
    }

    /** Moves back to the previous segment; the first one is never left. */
    public final void rewindSegment() {
        ArrayList<AltitudePoint> segments = viewModel.getSegments();
        if (viewModel.lapCount > 1) {
            viewModel.lapCount--;
            applySegment(segments);
        }
    }

    private void applySegment(ArrayList<AltitudePoint> segments) {
        viewModel.currentSegment = segments.get(viewModel.lapCount - 1);
        viewModel.forceGradient(0, viewModel.currentSegment.grade);
        viewModel.saveInterval();
        updateNextSegment();
    }

    /** Shows the grade of the segment after the current one, or nothing on the last. */
    public final void updateNextSegment() {
        View view = findViewById(R.id.gradeText);
        if (view instanceof TextView) {
            ArrayList<AltitudePoint> segments = viewModel.getSegments();
            ((TextView) view).setText(viewModel.lapCount < segments.size()
                    ? viewModel.percentFormat.format(segments.get(viewModel.lapCount).grade / 100.0f) : "");
        }
    }
}
