/*
 * Runs a structured indoor bike workout on a device screen. initWorkout loads the workout into a
 * WorkoutState and WorkoutChart, either restored from a saved id or new from the intent, then
 * chooses the current interval and can start the ride. The UI methods fill the menu, diet bar,
 * step list and stats from that chart. While riding, computePower, gradientFromPower and
 * advanceTime derive targets and stretch the planned length. At the end, onSessionEnd may estimate
 * a new FTP for test workouts, asks the rider or saves directly, and zeros the session counters,
 * while persistWorkout fills the FIT record and starts a SaveTask. Nearly every method
 * dereferences workoutState and its chart, so initWorkout must have loaded a workout first.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.activity.Activity_WorkoutSpinning;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.components.ProgressLineData;
import es.zalreto.xproject.model.DietZones;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class WorkoutController extends ActivityViewModelBase implements WorkoutStateHolder {
    public final String logTag = getClass().getSimpleName();
    public long lastSavedTime;
    public int ftpSyncCount = 0;
    public int skippedLapCount = 0;
    public int stepCount = 0;
    /**
     * This is 1 for ordinary workouts. For PERCENT workouts it is 100 over the rider's FTP, so an
     * FTP of 250 gives 0.4.
     */
    public float ftpScale;
    public float targetScale;
    public float gradientScale;
    /**
     * Replaced with a new empty list each time initWorkout loads a workout.
     */
    public ArrayList pendingIntervals;
    public WorkoutState workoutState;
    /**
     * The interval being ridden, chosen in initWorkout from lapCount. computePower and
     * updateFtpFlag dereference it directly, so it must be set before they run.
     */
    public WorkoutStep currentInterval;
    /** Whether the workout restored in initWorkout was running. */
    public boolean wasRunning;
    /** Set in initWorkout: one of the workout's blocks is hard or long enough to call for a cadence series. */
    public boolean needsCadenceSeries;
    /** While set, the screens skip their tap sounds. */
    public boolean keepAlive;
    /** Set when the screen saved its state with the session started; cleared after a restore. */
    public boolean stateSaved;
    /** Set by the video workout screen, which plays the workout alongside a YouTube video. */
    public boolean videoMode;

    /**
     * True once a chart is attached. initWorkout then only points the existing state at the new
     * activity instead of building a new one.
     */
    @Override
    public final boolean isTrainerMode() {
        return workoutState != null && workoutState.workoutChart != null;
    }

    /**
     * The ride counts as running once the inherited totalTime counter passes zero; onSessionEnd
     * sets it back to 0.
     */
    @Override
    public final boolean isRunning() {
        return totalTime > 0L;
    }

    @Override
    public final boolean isPaused() {
        return false;
    }

    @Override
    public final WorkoutState getDevicesReceiver() {
        return this.workoutState;
    }

    public final WorkoutState getWorkoutState() {
        return this.workoutState;
    }

    /**
     * Needs workoutState with its activity and chart. Simple workouts have the test item hidden,
     * and other workouts get its icon and title. The closing visibility calls hide one layout and
     * show layout2 for every workout.
     */
    public final void setupMenu(NavigationBarView navigation, MenuItem airPlay) {
        airPlay.setIcon(ContextCompat.getDrawable(this.workoutState.activity, R.drawable.youtube_spinning_menu_item_1cc));
        airPlay.setTitle(this.workoutState.activity.getString(R.string.youtube_spinning_menu_item_2d7));
        Menu menu = navigation.getMenu();
        if (!this.workoutState.workoutChart.workout.isSimple()) {
            BitmapUtils.setMenuItemIcon(menu, R.id.workout_test20_nav_item, ContextCompat.getDrawable(this.workoutState.activity, R.drawable.workout_test20_menu_item_icon));
            DrawableUtils.setMenuItemIconAndTitle(menu, R.id.workout_test20_nav_item, ContextCompat.getDrawable(this.workoutState.activity, R.drawable.workout_test20_menu_item_icon), this.workoutState.activity.getString(R.string.workout_controller_menu_item_icon));
        } else {
            DrawableUtils.hideMenuItem(R.id.workout_test20_nav_item, menu);
        }

        // In video mode (Activity_YoutubeWorkout) this item opens the video list while riding.
        DrawableUtils.setMenuItemIconAndTitle(menu, R.id.action_multi_device_search, ContextCompat.getDrawable(this.workoutState.activity, R.drawable.youtube_spinning_menu_item), this.workoutState.activity.getString(this.videoMode ? R.string.youtube_video_list : R.string.youtube_spinning_menu_item));
        this.workoutState.activity.setVisibilityById(R.id.workout_controller_visibility_by_id_32b, View.GONE);
        this.workoutState.activity.setVisibilityById(R.id.layout2, View.VISIBLE);
    }

    /**
     * Stops the devices, so it belongs at the end of a ride. Rotation is locked and the fall-down
     * flag cleared before anything is written into fitSession.
     */
    public final void persistWorkout(WithDevicesBaseActivity activity) {
        activity.lockScreenRotation();
        this.workoutState.setFallDown(false);
        stopDevices(activity);

        // A positive distance counter is written as calories, and the three macronutrient totals
        // are written beside it, each truncated toward zero (612.9 becomes 612). Otherwise
        // calories are derived from the session's TSS: a TSS of 50 gives 568.28, stored as 568.
        if (distance > 0.0) {
            this.fitSession.totalCalories = Double.valueOf(distance).intValue();
            this.fitSession.fatGrams = Double.valueOf(fat).intValue();
            this.fitSession.carbGrams = Double.valueOf(carbs).intValue();
            this.fitSession.proteinGrams = Double.valueOf(protein).intValue();
        } else {
            this.fitSession.totalCalories = Float.valueOf(this.fitSession.computeTss() * 11.3656F).intValue();
        }

        this.fitSession.totalAscent = Double.valueOf(wbalTime).intValue();

        // -1 marks a value that was never read. The device fields are copied only when both the
        // speed and the firmware major were read.
        if (this.workoutState.lastSpeed != -1 && this.workoutState.firmwareMajor != -1) {
            FitHandler handler = this.fitSession;
            int lastSpeed = this.workoutState.lastSpeed;
            int lastCadence = this.workoutState.lastCadence;
            int lastHeartRate = this.workoutState.lastHeartRate;
            long serialNumber = this.workoutState.serialNumber;
            String version = this.workoutState.getVersion();

            try {
                handler.antManufacturer = lastSpeed;
                handler.antProduct = lastCadence;
                handler.hardwareVersion = lastHeartRate;
                handler.serialNumber = serialNumber;
                // Float.valueOf throws on a null or non-numeric version. "2.1" is therefore
                // stored, while a text like "beta" leaves softwareVersion unchanged. The four
                // fields above are already set either way.
                Float.valueOf(version);
                handler.softwareVersion = version;
            } catch (Exception ignored) {
            }
        }

        this.fitSession.label = ActivitySource.APP.value;
        // Both device flags and the current time are captured here and handed to the SaveTask.
        boolean hrmConnected = DeviceHandler.getInstance().hasTrainer();
        boolean sessionActive = DeviceHandler.getInstance().hasSession();
        long timestamp = Calendar.getInstance().getTimeInMillis();
        // The SaveTask starts only while the FIT record is still being built; otherwise nothing is
        // written.
        if (this.fitSession.isBuilding) {
            SaveTask task = new SaveTask(this.fitSession, activity, hrmConnected, sessionActive, timestamp, this);
            task.execute(new String[0]);
        }

        // With a video controller attached, its touchY and current time are also stored under the
        // video's id.
        YoutubeWorkoutController youtube = activity.dwController;
        if (youtube != null) {
            FavoritesHelper.getInstance().saveVideoStatus(youtube.playerTracker.getVideoId(), youtube.touchY, youtube.currentTime);
        }
    }

    /**
     * hasDevices is set only for a ramp: a non-range step whose positive powerEnd differs from its
     * start power. A step from 150 to 200 gives true, and a powerEnd that is null, 0 or equal to
     * power gives false.
     */
    public final void updateFtpFlag() {
        WorkoutStep interval = currentInterval;
        Integer powerEnd;
        this.hasDevices = !interval.range && (powerEnd = interval.powerEnd) != null && powerEnd.intValue() > 0
                && currentInterval.power.intValue() != currentInterval.powerEnd.intValue();
    }

    /**
     * Stretches the planned length once the ride is within about 5% of it; lastLapTime holds the
     * planned total, which initWorkout seeds with the workout's duration. With a plan of 1200 and
     * totalTime 1144: 1144 / 20 is 57, and 57 + 1144 = 1201 > 1200. So 114, a tenth of 1144, is
     * added, the plan becomes 1314, and the chart's totalDuration grows by the same 114.
     */
    public final void advanceTime(WorkoutGraphs chartDataSet, Averager averager) {
        long total = totalTime;
        long previousLapTime = lastLapTime;
        if (total / 20L + total > previousLapTime) {
            int timeDelta = (int) (total / 10L);
            lastLapTime = previousLapTime + timeDelta;
            this.workoutState.workoutChart.totalDuration = this.getElapsedSeconds() + timeDelta;
            // The chart series and the progress line both get the updated duration. Either may be
            // absent, and the progress line is skipped until the averager is ready.
            if (chartDataSet != null) {
                chartDataSet.setElapsed(this.getElapsedSeconds());
            }

            if (averager != null && averager.isReady()) {
                long span = this.getElapsedSeconds();
                WithDevicesBaseActivity activity = averager.activity;
                ProgressLineData progressLine = averager.progressLine;
                progressLine.span = span;
                progressLine.refreshMetrics(activity);
            }
        }
    }

    /**
     * Maps watts to a grade as power / 100 + 1.5, capped at 7. 200 W gives 3.5, 0 W gives 1.5, and
     * 600 W would give 7.5 but is held at 7. There is no lower bound, so negative power gives less
     * than 1.5.
     */
    public final float gradientFromPower(int power) {
        String logMessage = ErrorLogger.formatMessage(power, "getGradientFromTargetPower: ");
        ActivityBoxHelper.logDebug(this.logTag, logMessage);
        return Math.min(power / 100.0F + 1.5F, 7.0F);
    }

    /**
     * hasTrainer is totalTime above 6 and is passed to each saveWorkout call. Rides over 300 also
     * bump the user's workout counter through readUser. Test workouts with more than three laps
     * may first ask the rider to accept a new FTP; every other path saves directly.
     */
    @Override
    public final void onSessionEnd() {
        long total = totalTime;
        boolean hasTrainer = total > 6L;
        if (total > 300L) {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance();
            ActivityBoxHelper.logDebug("DatabaseHandler", "incrementWorkoutCounter");
            User user = PreferencesHelper.getInstance().getUser();
            UserUpdateListener listener = new UserUpdateListener(dbHandler, user, 0);
            dbHandler.readUser(user.getUuid(), listener, null, null);
        }

        // For type C tests the estimate is 75% of the best minute power, truncated, so 320 W gives
        // 240. Only estimates from 35 to 700 W are offered, and any other value saves without
        // asking.
        if (this.workoutState.workoutChart.workout.isTypeC() && this.lapCount > 3) {
            int previousEstimatedFtp = Double.valueOf(this.fitSession.getBestMinutePower() * 0.75).intValue();
            if (previousEstimatedFtp > 34 && previousEstimatedFtp < 701) {
                // In picture-in-picture no dialog is shown. Instead the estimate becomes the
                // user's FTP, is sent to the database and added to the FTP history with the
                // current weight, and then the workout is saved.
                boolean isInPictureInPictureMode = this.workoutState.activity.isInPictureInPicture();
                if (isInPictureInPictureMode) {
                    ActivityBoxHelper.logDebug(this.logTag, "save new ftp InPicture mode " + previousEstimatedFtp);
                    PreferencesHelper.getInstance().getUser().setFtp(previousEstimatedFtp);
                    DatabaseHandler.getInstance().updateUserFtp();
                    FtpHistoryBeanBox.addToHistory(previousEstimatedFtp, PreferencesHelper.getInstance().getUser().getWeight(), Calendar.getInstance().getTimeInMillis());
                    this.workoutState.saveWorkout(this.fitSession, hasTrainer);
                } else {
                    ActivityBoxHelper.logDebug(this.logTag, "save new ftp confirmation dialog " + previousEstimatedFtp);
                    WithDevicesBaseActivity activity = this.workoutState.activity;
                    FitHandler fitHandler = this.fitSession;
                    // The last argument tells the listeners apart: 0 and 1 are this test's confirm
                    // and cancel, and 2 and 3 are those of the type D test below.
                    FtpDialogListener confirmListener = new FtpDialogListener(this, previousEstimatedFtp, hasTrainer, 0);
                    FtpDialogListener cancelListener = new FtpDialogListener(this, previousEstimatedFtp, hasTrainer, 1);

                    try {
                        ActivityBoxHelper.logDebug("Dialogs", "showConfirmModalFtp");
                        View view = activity.getLayoutInflater().inflate(R.layout.workout_controller_item, null);
                        int bestMinute = fitHandler != null ? fitHandler.getBestPowerOverSeconds(60) : 404;
                        int bestSixMinutes = fitHandler != null ? fitHandler.getBestPowerOverSeconds(360) : 360;
                        TextView ftpValue = (TextView) view.findViewById(R.id.txtPowerThreshold);
                        TextView ftpIntensity = (TextView) view.findViewById(R.id.ftpIntensity);
                        TextView ftpValueHelp = (TextView) view.findViewById(R.id.ftpValueHelp);
                        TextView estimatedMinutePower = (TextView) view.findViewById(R.id.estimatedMinutePower);
                        TextView message = (TextView) view.findViewById(es.zalreto.xproject.R.id.message);
                        ftpValue.setText("" + previousEstimatedFtp);
                        estimatedMinutePower.setText("" + bestMinute);
                        float userWeight = PreferencesHelper.getInstance().getUser().getWeight();
                        // W/kg shown under the FTP: 240 W for a 75 kg rider gives 3.2.
                        ftpIntensity.setText(NumberFormats.wattsPerKgFormat.format((double) previousEstimatedFtp / userWeight) + " W/kg");
                        message.setText(activity.getString(R.string.workout_controller_message, Integer.valueOf(previousEstimatedFtp)));
                        // Derived from the best six-minute power: 300 W at 75 kg gives 300 × 10.8
                        // / 75 + 7 = 50.2.
                        double previous6minFtp = bestSixMinutes * 10.8F / PreferencesHelper.getInstance().getUser().getWeight() + 7.0F;
                        ftpValueHelp.setText(NumberFormats.decimalFormat.format(previous6minFtp));
                        // setCancelable(false) blocks back presses and outside taps, so the dialog
                        // closes only through its two buttons.
                        AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.workout_dialog))
                                .setMessage(activity.getString(R.string.workout_controller_message_5cd) + " " + activity.getString(ir.mahdi.mzip.R.string.app_name))
                                .setCancelable(false).setPositiveButton(R.string.workout_positive_button, confirmListener)
                                .setNegativeButton(R.string.workout_negative_button, cancelListener).setOnDismissListener(new DialogDismissListener(6)).setView(view)
                                .create();
                        // Showing a dialog on a finishing activity can fail with a bad window
                        // token, so it is skipped, and the workout is saved without the question.
                        if (!activity.isFinishing()) {
                            DialogHelper.openDialogs++;
                            DialogHelper.showDialog(alert);
                        } else {
                            this.workoutState.saveWorkout(fitHandler, hasTrainer);
                        }
                    } catch (Exception exception) {
                        // With the dialog shown, saveWorkout is left to the listeners, which
                        // receive the estimate and hasTrainer.
                        ErrorReporter2.getInstance().report(exception);
                    }
                }
            } else {
                this.workoutState.saveWorkout(this.fitSession, hasTrainer);
            }
        } else if (this.workoutState.workoutChart.workout.isTypeD() && this.lapCount > 3) {
            // For type D tests, the 20-minute best is used as is when the 5-minute best exceeds it
            // by more than 10%, and 95% of it otherwise. With 260 W over 20 minutes, a 300 W
            // five-minute best (above 286) gives 260, while 280 W gives 247.
            int ftpOverFive = this.fitSession.getBestPowerOverMinutes(5);
            float ftpOver20 = this.fitSession.getBestPowerOverMinutes(20);
            int estimatedFtp = Float.valueOf(!(ftpOverFive > 1.1F * ftpOver20) ? ftpOver20 * 0.95F : ftpOver20).intValue();
            if (estimatedFtp > 34 && estimatedFtp < 701) {
                WithDevicesBaseActivity activity = this.workoutState.activity;
                String confirmMessage = String.format(activity.getString(R.string.workout_controller_message), Integer.valueOf(estimatedFtp));
                FtpDialogListener confirmListener = new FtpDialogListener(this, estimatedFtp, hasTrainer, 2);
                FtpDialogListener cancelListener = new FtpDialogListener(this, estimatedFtp, hasTrainer, 3);
                // A finishing activity gets no question (null), so the workout is saved without it.
                if (DialogHelper.showConfirmDialog(activity, confirmMessage, confirmListener, cancelListener) == null) {
                    this.workoutState.saveWorkout(this.fitSession, hasTrainer);
                }
            } else {
                this.workoutState.saveWorkout(this.fitSession, hasTrainer);
            }
        } else {
            this.workoutState.saveWorkout(this.fitSession, hasTrainer);
        }

        // The counters are zeroed at once, before any dialog is answered, which is why the
        // listeners got their values when they were created. Afterwards isRunning is false.
        totalTime = 0L;
        this.lapCount = 0;
        targetPower = 0;
        lapTimeMs = 0L;
        distance = 0.0;
        fat = 0.0F;
        carbs = 0.0F;
        protein = 0.0F;
        this.lapStart = 0L;
    }

    /**
     * Interpolates between the step's power and powerEnd by the seconds left in the lap. For a 600
     * s step from 100 to 200 W, 150 s in: 450 s remain, 100 × 450 / 600 = 75, and the result is
     * 175. powerEnd must be set and time must be non-zero, or the call throws.
     */
    public final int computePower() {
        long passedWorkoutMillis = lapTimeMs;
        WorkoutStep interval = this.currentInterval;
        long passedWorkoutSeconds = passedWorkoutMillis / 1000L;
        long remainingSeconds = interval.time.intValue() - passedWorkoutSeconds;
        long startPower = interval.power.intValue();
        return (int) ((interval.powerEnd.intValue() - interval.power.intValue()) * remainingSeconds / interval.time.intValue() + startPower);
    }

    /**
     * The exception's text is appended to the generic error string and shown as a message.
     */
    @Override
    public final void onError(Exception e) {
        DialogHelper.showMessage(this.workoutState.activity, this.workoutState.activity.getString(R.string.main_error_dialog) + e);
    }

    /**
     * Returns the chart's own block list, so changes made through it, such as the ramp flags set
     * in initWorkout, change the chart.
     */
    public final ArrayList getIntervals() {
        return this.workoutState.workoutChart.blocks;
    }

    /**
     * Returns torque in N·m from the lap's power and cadence: 250 W at 90 rpm gives 26.5. It
     * returns "0" unless both are positive, which also avoids dividing by zero.
     */
    public final String getCadenceText() {
        if (this.fitSession.getLapCadence() > 0 && this.fitSession.getLapPower() > 0) {
            // 60 / (2 * PI): power over cadence in rpm gives torque
            return NumberFormats.formatCadence(this.fitSession.getLapPower() * 9.549296585513721 / this.fitSession.getLapCadence());
        }
        return "0";
    }

    /**
     * Reads the chart's totalDuration, the value advanceTime extends and refreshStats shows as the
     * workout length.
     */
    public final int getElapsedSeconds() {
        return this.workoutState.workoutChart.totalDuration;
    }

    /**
     * Null when no chart is attached, but workoutState itself must exist.
     */
    public final Workout getCurrentWorkout() {
        WorkoutChart chart = this.workoutState.workoutChart;
        return chart != null ? chart.workout : null;
    }

    /**
     * Outdoor only when the session is not finished, workout GPS is on in preferences and the ride
     * is not marked indoor. All three inputs are logged first.
     */
    public final boolean isOutdoor() {
        String message = "isOutdoor: dGps:" + !this.finished + " wGps: " + PreferencesHelper.getInstance().isWorkoutGps() + " tv:" + !this.isIndoor;
        ActivityBoxHelper.logDebug(this.logTag, message);
        return !this.finished && PreferencesHelper.getInstance().isWorkoutGps() && !this.isIndoor;
    }

    public final boolean isWorkoutReady() {
        return this.getCurrentWorkout() != null && this.getCurrentWorkout().isTypeC();
    }

    /**
     * Returns true when an earlier workout was restored, and false for a new workout or a
     * trainer-mode rebind. Outside trainer mode it builds a fresh WorkoutState and WorkoutChart.
     * It returns false early, after a toast and navigateBack, when no workout could be loaded.
     */
    public final boolean initWorkout(WithDevicesBaseActivity activity, Bundle savedInstanceState, boolean updateHandlers, boolean runWorkout) {
        boolean resumed = false;
        if (this.isTrainerMode()) {
            ViewOwner receiver = this.workoutState;
            receiver.activity = activity;
            receiver.bindViews();
        } else {
            String tag = this.logTag;
            // After a configuration change the id comes from the saved bundle, and resumed is set
            // whatever restoreState returns.
            if (savedInstanceState != null) {
                this.activityId = savedInstanceState.getString("WORKOUT");
                this.restoreState(this.activityId);
                this.wasRunning = this.isRunning();
                resumed = true;
            } else {
                this.lapIndex = PreferencesHelper.getInstance().getFtp();
                // getExtras must be non-null here. An id that cannot be restored starts a new
                // workout, with the tune taken from TAG_TUNE or 100 when that extra is absent.
                this.activityId = activity.getIntent().getExtras().getString("WORKOUT");
                if (this.activityId != null && this.restoreState(this.activityId)) {
                    this.wasRunning = this.isRunning();
                    resumed = true;
                } else {
                    ActivityBoxHelper.logDebug(tag, "New workout " + this.activityId);
                    this.cadenceAvg = activity.getIntent().getIntExtra("TAG_TUNE", 100);
                    resumed = false;
                }
            }

            String workoutId = this.activityId;
            WorkoutState state = new WorkoutState(activity);
            this.workoutState = state;
            // The chart is built with the tune percent truncated to an int.
            WorkoutChart chart = new WorkoutChart(workoutId, (int) this.cadenceAvg);
            state.workoutChart = chart;
            chart.bitmapConfig = Bitmap.Config.ARGB_8888;
            chart.loadScaledWorkout(state.activity);
            // A chart without a workout closes the activity; the error is a toast, which outlasts it.
            if (state.workoutChart.workout == null) {
                DialogHelper.showToast(state.activity, String.format(state.activity.getString(R.string.workout_filter_error), state.workoutChart.workoutFile.getName()));
                state.activity.navigateBack(false);
                return false;
            }

            this.ftpScale = 1.0F;
            if (WorkoutType.PERCENT.equals(this.workoutState.workoutChart.workout.category)) {
                this.ftpScale = 100.0F / PreferencesHelper.getInstance().getFtp();
            }

            this.pendingIntervals = new ArrayList<>();
            // A restored ride keeps its planned length, which advanceTime may already have
            // stretched. Only a zero value is seeded from the workout's duration.
            if (this.lastLapTime == 0L) {
                this.lastLapTime = this.workoutState.workoutChart.workout.getDuration();
            }

            if (runWorkout) {
                DeviceHandler.getInstance().updateHandlers(updateHandlers);
                DeviceHandler.getInstance();
                boolean spinning = activity instanceof Activity_WorkoutSpinning;
                int size = this.getIntervals().size();
                // Outdoor rides mark the first and last intervals as ramps, which needs at least
                // one interval.
                if (this.isOutdoor()) {
                    ((WorkoutStep) this.getIntervals().get(0)).ramp = true;
                    ((WorkoutStep) this.getIntervals().get(size - 1)).ramp = true;
                }

                // lapCount is 1-based and picks the current interval. With 10 intervals, lap 3
                // selects index 2 and lap 11 selects the last, index 9. From lap 12 on, size >
                // laps - 2 fails, and the ride starts only if it is running, with no new current
                // interval.
                int laps = this.lapCount;
                if (laps > 0 && size > laps - 2) {
                    if (laps > size) {
                        this.currentInterval = (WorkoutStep) this.getIntervals().get(size - 1);
                    } else {
                        this.currentInterval = (WorkoutStep) this.getIntervals().get(this.lapCount - 1);
                    }

                    this.startWorkout(this.getCurrentWorkout().mode);
                } else if (this.isRunning()) {
                    this.startWorkout(this.getCurrentWorkout().mode);
                }
            }

            ActivityBoxHelper.logDebug(tag, "Starting " + this.getCurrentWorkout().getName());
            if (!resumed) {
                // Cadence series are evaluated only for new rides; a restored ride keeps its
                // flags. Simple and reserved workouts give no series, and so does any exception
                // during the scan.
                ActivityBoxHelper.logDebug(tag, "evalCadenceSeries ");
                boolean hasSeries = false;

                try {
                    if (!this.getCurrentWorkout().isSimple() && !this.getCurrentWorkout().isReservedFile()) {
                        Iterator steps = this.workoutState.workoutChart.blocks.iterator();
                        while (steps.hasNext()) {
                            WorkoutStep step = (WorkoutStep) steps.next();
                            // Zones come from each block's start power alone. A block qualifies
                            // with Z4 or Z5 in a torque workout, Z1 over 180 s, Z2 or Z3 of at
                            // least 300 s, or any Z7 or Z8.
                            String zone = WorkoutChart.getPowerZone(step.power.intValue());
                            int time = step.time;
                            // One hard or long enough block is enough to call for a cadence series
                            if (this.getCurrentWorkout().isTorque() && ("Z4".equals(zone) || "Z5".equals(zone))
                                    || "Z1".equals(zone) && time > 180
                                    || ("Z2".equals(zone) || "Z3".equals(zone)) && time >= 300
                                    || "Z7".equals(zone) || "Z8".equals(zone)) {
                                hasSeries = true;
                                break;
                            }
                        }
                    }
                } catch (Exception exception) {
                    hasSeries = false;
                }

                this.needsCadenceSeries = hasSeries;
                // The screen's cadence-series switch stays on only if it already was, a series is
                // called for and the workout's enabled flag is unset. It is never turned on here.
                this.workoutState.cadenceSeriesEnabled = this.workoutState.cadenceSeriesEnabled && hasSeries && !this.workoutState.workoutChart.workout.enabled;
            }
        }

        // Runs in trainer mode too. A non-numeric type code makes Integer.parseInt throw
        // NumberFormatException out of initWorkout.
        this.lapNumber = Integer.parseInt(this.workoutState.workoutChart.workout.type.code);
        return resumed;
    }

    /**
     * The target is sent only after the first 3 s of the lap and while it is not frozen. At 2500
     * ms nothing is sent; at 3001 ms targetPower goes out with the force flag.
     */
    public final void confirmTargetPower(boolean force) {
        if (this.lapTimeMs > 3000L && !this.targetPowerFrozen) {
            ActivityBoxHelper.logDebug(this.logTag, "confirm setTargetPower");
            this.workoutState.setTargetPower(this.targetPower, force);
        }
    }

    /**
     * showHeartRate is on in heart-rate mode (isRecording, set by setHeartRateMode) or when the
     * settings train by heart rate.
     */
    public final void refreshUi() {
        WorkoutState state = this.workoutState;
        boolean showHeartRate = this.isRecording || PreferencesHelper.getInstance().getSettings().isTrainingSystemHeartRate();
        try {
            state.activity.setVisibilityById(R.id.workout_controller_visibility_by_id_6ed, View.VISIBLE);
            TextView fatText = (TextView) state.activity.findViewById(R.id.fatText);
            TextView carbsText = (TextView) state.activity.findViewById(R.id.carbsText);
            TextView proteinText = (TextView) state.activity.findViewById(R.id.proteinText);
            TextView dietTitle = (TextView) state.activity.findViewById(R.id.dietTitle);
            TextView dietPercent = (TextView) state.activity.findViewById(R.id.dietPercent);
            TextView dietName = (TextView) state.activity.findViewById(R.id.dietName);
            BaseActivity.setTextStyle(dietPercent, 0);
            BaseActivity.setTextStyle(dietTitle, 0);
            SeekBar bar = (SeekBar) state.activity.findViewById(R.id.bar_563);
            WorkoutDietListener dietListener = new WorkoutDietListener(state, dietName, dietPercent, fatText, carbsText, proteinText);
            bar.setOnSeekBarChangeListener(dietListener);
            String workoutDiet = PreferencesHelper.getInstance().getWorkoutDiet();
            // The stored diet presets map to bar positions 10, 30 and 70, and any other name
            // starts at 50.
            switch (workoutDiet) {
                case "KETO":
                    bar.setProgress(10);
                    break;
                case "HCARB":
                    bar.setProgress(70);
                    break;
                case "LOWCARB":
                    bar.setProgress(30);
                    break;
                default:
                    bar.setProgress(50);
                    break;
            }
            dietName.setText(DietZones.getDietText(state.activity, bar.getProgress()));
            // setProgress does not call onStopTrackingTouch, so it is called directly to apply the
            // preset as if the rider had released the bar.
            dietListener.onStopTrackingTouch(bar);
            // Non-premium users lose the bar, but the preset applied above still stands.
            if (!PreferencesHelper.getInstance().isPremiumOrBeer()) {
                bar.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }

        // Any failure in the diet block is swallowed so the step list is still filled. The list
        // view may be absent from the layout, and then nothing below runs.
        ListView list = (ListView) state.activity.findViewById(R.id.list_397);
        if (list != null) {
            TextView aerobicTime = (TextView) state.activity.findViewById(R.id.aerobicTime);
            aerobicTime.setText(state.activity.getString(state.workoutChart.workout.type.getNameResId()));
            String interval;
            // The header text is the formatted duration when the workout has a description and
            // empty for type C. Otherwise it shows minutes and block count, so 3600 s and 12
            // blocks give 60 and 12.
            if (!TextUtils.isEmpty(state.workoutChart.workout.description)) {
                interval = NumberFormats.formatDuration(state.workoutChart.totalDuration);
            } else if (state.workoutChart.workout.isTypeC()) {
                interval = "";
            } else {
                interval = String.format(state.activity.getString(R.string.workout_controller_interval), Integer.valueOf(state.workoutChart.totalDuration / 60),
                        Integer.valueOf(state.workoutChart.blockCount));
            }

            ArrayList intervals;
            // Detailed workouts in heart-rate view are merged unless the workout is NO_MERGE. Type
            // D and reserved-file workouts show one placeholder step, and the rest show the
            // chart's steps unchanged.
            if (!state.workoutChart.workout.isSimple() && showHeartRate) {
                if (WorkoutType.NO_MERGE.equals(state.workoutChart.workout.category)) {
                    intervals = state.workoutChart.getIntervals();
                } else {
                    intervals = new ArrayList<>();
                    int index = 0;
                    boolean recoveryMerged = false;
                    for (WorkoutStep step : (ArrayList<WorkoutStep>) state.workoutChart.getIntervals()) {
                        // The first step is cloned, so counting repeats on it leaves the chart's
                        // own first step untouched.
                        if (index == 0) {
                            intervals.add(step.clone());
                        } else {
                            WorkoutStep last = (WorkoutStep) intervals.get(intervals.size() - 1);
                            // Neighbouring steps whose power maps to the same heart-rate text are
                            // folded into the last kept step, whose repeat grows by one each time.
                            // A folded step with recovery passes its recovery to the group and
                            // closes it, so the next step is appended. For four steps in one zone,
                            // the third with 60 s recovery: step 1 is kept, steps 2 and 3 fold
                            // into it with recovery 60, and step 4 is appended.
                            if (!recoveryMerged) {
                                WithDevicesBaseActivity activity = state.activity;
                                Integer stepPower = step.power;
                                Integer lastPower = last.power;
                                // Steps sharing a heart rate target are folded into one repeated step
                                if (WorkoutChart.hrTargetText(activity, stepPower.intValue()).equals(WorkoutChart.hrTargetText(activity, lastPower.intValue()))) {
                                    last.repeat = last.repeat.intValue() + 1;
                                    if (step.recoveryTime.intValue() > 0) {
                                        last.recoveryTime = step.recoveryTime;
                                        recoveryMerged = true;
                                    } else {
                                        recoveryMerged = false;
                                    }
                                } else {
                                    intervals.add(step);
                                    recoveryMerged = false;
                                }
                            } else {
                                intervals.add(step);
                                recoveryMerged = false;
                            }
                        }
                        index++;
                    }
                }
            } else if (state.workoutChart.workout.isTypeD()) {
                intervals = new ArrayList<>();
                WorkoutStep intensityStep = new WorkoutStep();
                intensityStep.hasIntensity = true;
                intervals.add(intensityStep);
            } else if (state.workoutChart.workout.isReservedFile()) {
                intervals = new ArrayList<>();
                WorkoutStep flagStep = new WorkoutStep();
                flagStep.hasFlag = true;
                intervals.add(flagStep);
            } else {
                intervals = state.workoutChart.getIntervals();
            }

            // For PERCENT workouts the adapter gets 100 in place of the rider's FTP, matching
            // ftpScale in initWorkout.
            int ftp = WorkoutType.PERCENT.equals(state.workoutChart.workout.category) ? 100 : PreferencesHelper.getInstance().getFtp();
            list.setAdapter(new WorkoutStepAdapter(state.activity, ftp, intervals, state.workoutChart.workout.description, interval, showHeartRate));
        }
    }

    /**
     * With heart-rate mode on and neither heart-rate source (ANT+ or BLE) present, these views go GONE
     * or INVISIBLE (which keeps its space). With the mode off they are always shown.
     */
    public final void setHeartRateMode(boolean enabled) {
        // Stored first, so refreshUi sees the mode even when the view changes below fail.
        this.isRecording = enabled;
        ViewOwner receiver = this.workoutState;
        try {
            if (enabled) {
                receiver.activity.setVisibilityById(R.id.workout_controller_visibility_by_id_34b, View.VISIBLE);
                receiver.activity.setVisibilityById(R.id.metricLabel30, View.VISIBLE);
                receiver.activity.setVisibilityById(R.id.workout_controller_visibility_by_id_34c, View.GONE);
                receiver.activity.setVisibilityById(R.id.metricLabel3, View.GONE);
                DeviceHandler handler = DeviceHandler.getInstance();
                // DeviceHandler's heart-rate sources are the ANT+ monitor (hrHandler) and the BLE
                // monitor (bleHrHandler); no watch or trainer heart-rate source exists there.
                if (handler.hrHandler == null && handler.bleHrHandler == null) {
                    receiver.activity.setVisibilityById(R.id.workout_spinning_visibility_by_id, View.GONE);
                    receiver.activity.setVisibilityById(R.id.workout_controller_visibility_by_id, View.GONE);
                    receiver.activity.setVisibilityById(R.id.metricLabel26, View.INVISIBLE);
                    receiver.activity.setVisibilityById(R.id.workout_controller_visibility_by_id_411, View.INVISIBLE);
                } else {
                    receiver.activity.setVisibilityById(R.id.workout_spinning_visibility_by_id, View.VISIBLE);
                    receiver.activity.setVisibilityById(R.id.workout_controller_visibility_by_id, View.VISIBLE);
                    receiver.activity.setVisibilityById(R.id.metricLabel26, View.VISIBLE);
                    receiver.activity.setVisibilityById(R.id.workout_controller_visibility_by_id_411, View.VISIBLE);
                }
            } else {
                receiver.activity.setVisibilityById(R.id.workout_spinning_visibility_by_id, View.VISIBLE);
                receiver.activity.setVisibilityById(R.id.workout_controller_visibility_by_id, View.VISIBLE);
                receiver.activity.setVisibilityById(R.id.metricLabel26, View.VISIBLE);
                receiver.activity.setVisibilityById(R.id.workout_controller_visibility_by_id_411, View.VISIBLE);
            }
        } catch (Exception exception) {
            // Failures are reported rather than thrown, and the mode flag stays set.
            ErrorReporter2.getInstance().report(exception);
        }
    }

    /**
     * Updates the chart, length, blocks and name only for workouts drawn from a file. Free rides,
     * videos, routes and races are left as they are.
     */
    public final void refreshStats() {
        WorkoutState state = this.workoutState;
        try {
            // A missing file is raised as FileNotFoundException only so the catch reports it, and
            // then no view is updated.
            if (state.workoutChart.workout.isFileMissing()) {
                String message = String.format(state.activity.getString(R.string.workout_filter_error), state.workoutChart.workoutFile.getName());
                throw new FileNotFoundException(message);
            }
            if (!state.workoutChart.workout.isFreeRide() && !state.workoutChart.workout.isVideo()
                    && !state.workoutChart.workout.isRoute() && !state.workoutChart.workout.isRace()) {
                // Any of these views may be missing from the layout, and a missing one is skipped.
                if (state.activity.findViewById(R.id.chartImage) instanceof ImageView) {
                    state.workoutChart.prepareAndDraw((ImageView) state.activity.findViewById(R.id.chartImage));
                }
                TextView durationView = (TextView) state.activity.findViewById(R.id.metricLabel5);
                if (durationView != null) {
                    durationView.setText(NumberFormats.formatDuration(state.workoutChart.totalDuration));
                    durationView.setVisibility(View.VISIBLE);
                }
                // Type C tests show no block count, and their showCadence flag is not updated
                // here.
                if (!state.workoutChart.workout.isTypeC()) {
                    TextView blocksView = (TextView) state.activity.findViewById(R.id.blocksView);
                    if (blocksView != null) {
                        blocksView.setText(String.format(state.activity.getString(R.string.workout_controller_interval), Integer.valueOf(state.workoutChart.totalDuration / 60),
                                Integer.valueOf(state.workoutChart.blockCount)));
                        blocksView.setVisibility(View.VISIBLE);
                    }
                    state.showCadence = state.workoutChart.workout.hasCadence();
                }
                TextView nameView = (TextView) state.activity.findViewById(R.id.nameEdit_713);
                if (nameView != null) {
                    nameView.setText(state.workoutChart.workout.getName());
                }
            }
        } catch (Exception exception) {
            ErrorReporter2.getInstance().report(exception);
        }
    }

    /** Set once the trainer has taken a target; until then the tick timer re-sends it every 30 s. */
    public boolean trainerTestDone;
    /** Colour of the current target's zone, for the target texts and the time line. */
    public int zoneColor;
    /** Set while Activity_Workout restarts a running workout from its saved state. */
    public boolean finishedFlag;
    /** Set when the screen was opened with the GPS extra: positions are then not recorded. */
    public boolean gpsExtra;
    /** Upper heart-rate bound of the Lambert test's stage; ftpSyncCount holds the lower one. */
    public int heartRateCeiling;
    /** Tune steps asked for and not yet applied (the tune percent itself is cadenceAvg). */
    public int pendingTicks;
    /** While set, the target power is held: confirmTargetPower sends nothing. */
    public boolean targetPowerFrozen;

    public final void setTargetPowerFrozen(boolean frozen) {
        this.targetPowerFrozen = frozen;
    }

    /** "lap/laps" of the intervals. */
    public final String getLapText() {
        // Lap 3 of 10 intervals reads "3/10".
        return this.lapCount + "/" + getIntervals().size();
    }

    /** The current interval as the workout describes it (duration and target). */
    public final String getStepText() {
        // Empty when no interval is current or no workout is loaded.
        return this.currentInterval != null && getCurrentWorkout() != null ? getCurrentWorkout().describeStep(this.currentInterval).trim() : "";
    }

    /** Grade the current target power stands for on a simulation. */
    public final float getStepGrade() {
        // A 250 W target gives 4.0; gradientFromPower caps it at 7 and logs the value.
        return gradientFromPower(this.targetPower);
    }

    /**
     * A step's watts at the tune the workout's chart was built with, moved as far as Harder/Easier
     * have moved the tune since: 137.5 W at a tune of 101 over 100 gives 138.875.
     */
    public final float tunedWatts(float watts) {
        // A zero intensityPercent gives Infinity or NaN instead of a number.
        return watts * this.cadenceAvg / this.workoutState.workoutChart.intensityPercent;
    }

    /** ERG holds the target power on the trainer; off, the trainer simulates the gradient. */
    public final void setErgMode(boolean erg) {
        setGradientEnabled(erg);
    }

    /** The rider goes on without a power source: the ride is trained by heart rate. */
    public final void continueWorkout() {
        setHeartRateMode(true);
    }

    /** Stores the running workout (its view model and chart series) so a new screen can take it over. */
    public final void saveState() {
        ActivityFileSaver.saveActivityFiles(this);
    }

    /** Binds the workout state to the screen again, after the ride was reset (as OutdoorViewModel.bindActivity). */
    public final void bindActivity(WithDevicesBaseActivity activity) {
        // Without a state nothing happens; otherwise the state is pointed at the new activity and
        // init runs again.
        if (this.workoutState != null) {
            this.workoutState.activity = activity;
            this.workoutState.init();
        }
    }
}
