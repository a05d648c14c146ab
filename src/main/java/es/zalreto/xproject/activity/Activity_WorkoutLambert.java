/*
 * Runs a staged heart-rate test on top of the shared workout screen. Each second it refreshes the
 * readouts, and every 30 seconds inside a hard enough interval it nudges the power reference by 3%
 * to keep heart rate inside a band. When an interval ends, nextInterval may record that stage's
 * slope, heart rate, cadence and power into controller.lambertValues, in the order stage 2, 3 and
 * 4. It then derives the next interval's band from the user's heart-rate threshold and zone
 * levels. The band's lower and upper limits live in controller.ftpSyncCount and
 * controller.heartRateCeiling, which onSensorData and adjustERG read; 0 in either turns the band
 * off. stopWorkout shows a results dialog with an RPE slider only when all three stages were
 * recorded and the stop comes within the last lap's first 5 s; otherwise it stops as the parent
 * does.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.garmin.fit.SessionMesg;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.ThresholdBean;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.LinkedHashMap;

import unnamed.ErrorReporter2;
import unnamed.AppConstants;
import unnamed.FitParser;
import unnamed.AuthHelper;
import unnamed.DialogHelper;
import unnamed.ErrorReporter;
import com.google.gson.Gson;
import unnamed.ActivityBoxHelper;
import unnamed.NumberFormats;
import unnamed.RpeSeekListener;
import unnamed.ToastHelper;
import unnamed.WorkoutChart;

public class Activity_WorkoutLambert extends Activity_Workout {

    public final String LOG_TAG = getClass().getSimpleName();

    /**
     * The views show other values than their names suggest: tvHr gets the session's
     * computeTssFromIf() value, tvSlope the slope, tvMaxHr the heart-rate target text and band
     * colour, and tvZone the session's maximum heart rate.
     */
    public TextView tvHr;
    public TextView tvSlope;
    public TextView tvMaxHr;
    public TextView tvZone;
    /** tvMaxHr's text colour from the theme, given back when the band's background is cleared. */
    private ColorStateList maxHrColors;

    /**
     * Each flag is set as nextInterval records stage 2, 3 and 4 values, and stage 4 needs the
     * other two first.
     */
    public boolean stage2;
    public boolean stage3;
    public boolean stage4;
    /**
     * Makes the end-of-intervals message in nextInterval show only once.
     */
    public boolean warned;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen has no GPS row.
        setVisibilityById(R.id.activity_workout_grid_row_gps, View.GONE);
    }

    @Override
    public final void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_workout_lambert);
        int caller = getIntent().getIntExtra("CALLER_ACTIVITY", -1);
        // When opened from caller 12 or 5 the screen is not interactive; with no extra, the
        // default -1 keeps it interactive.
        interactive = (12 != caller && 5 != caller);
        initViewModel(savedInstanceState);
        setupReviewPrompt();
        setupNavigationButtons();
        AuthHelper.checkUserActive(this);
    }


    @Override
    public final void bindViews() {
        super.bindViews();
        tvHr = findViewById(R.id.fragment_main_workout_real_heart_rate_text);
        tvSlope = findViewById(R.id.fragment_main_workout_intensity_text);
        tvMaxHr = findViewById(R.id.fragment_main_workout_last_lap_power_text);
        tvZone = findViewById(R.id.workout_lambert_zone);
        maxHrColors = tvMaxHr.getTextColors();
        // This initial target text stays until nextInterval replaces it.
        setTextSafely(tvMaxHr,
                WorkoutChart.hrTargetText(this, 55.0f));
    }

    // Intentionally does nothing
    @Override
    public final void evalCadenceSeries() {
    }


    @Override
    public final void onSensorData(float sample) {
        super.onSensorData(sample);
        // Each second's power adds up the finish dialog's work (kJ), as the 20-minute test's tick does.
        if (controller.devicesStarted) controller.updatePowerDisplay(null, controller.workoutState.power);
        // The value is truncated to a whole number.
        setTextSafely(tvHr, String.valueOf(controller.fitSession.computeTssFromIf().intValue()));
        // Slopes of magnitude 0.1 or more use format h and smaller ones use format g; for example,
        // 0.25 goes through h and -0.04 through g.
        if (Math.abs(controller.getSlope()) >= 0.1) {
            setTextSafely(tvSlope, NumberFormats.h.format(controller.getSlope()));
        } else {
            setTextSafely(tvSlope, NumberFormats.g.format(controller.getSlope()));
        }
        SessionMesg session = controller.fitSession.sessionMesg;
        // Prefers the FIT session message's max heart rate, and falls back to
        // fitSession.maxHeartRate when there is no message or no value.
        setTextSafely(tvZone, "" + (session != null && session.getMaxHeartRate() != null
                ? (int) session.getMaxHeartRate().shortValue()
                : controller.fitSession.maxHeartRate));

        // control de la itensidad
        float percent = controller.targetPower * 100.0f / controller.lapIndex;
        // Whole seconds into the current lap, truncated; for example, 59.9 s gives 59.
        int currentSec = (int) (controller.lapTimeMs / 1000);

        // Adjusts only on 30-second marks after the start and at least 30 s before the interval
        // ends. It also needs percent (target power over controller.lapIndex) above 90 in an
        // interval over 60 s, or above 70 in one over 300 s. For example, a 600 s interval at 80%
        // (200 over 250) adjusts at 30, 60, … 570 s, while a 120 s interval at 80% never does.
        if (currentSec <= controller.currentInterval.time - 30 &&
                currentSec > 0 && currentSec % 30 == 0 &&
                ((percent > 90.0f && controller.currentInterval.time > 60)
                        ||
                        (percent > 70.0f && controller.currentInterval.time > 300))) {
            adjustERG();
        }
        // fvc is the band's upper limit and flc its lower limit; nextInterval sets both.
        int fvc = controller.heartRateCeiling;
        int flc = controller.ftpSyncCount;
        // Colors the target only while a band is set: orange when heart rate is outside [lower,
        // upper]. The text is black on both: the theme's own (70% white in the dark theme) does not
        // read on them.
        if (fvc > 0 && flc > 0) {
            int hr = controller.workoutState.heartRate;
            // With a band of 145..158, a heart rate of 160 or 140 turns the background orange and
            // 150 turns it blue.
            if (hr > fvc || hr < flc)
                tvMaxHr.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_limit_orange2));
            else
                tvMaxHr.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_button_flat_blue));
            tvMaxHr.setTextColor(Color.BLACK);
        }
    }

    @Override
    public final void nextInterval() {
        // Each new interval starts from FTP as the power reference and clears adjustERG's step
        // count, so the five-step limit applies per interval.
        int ftp = preferences.getFtp();
        controller.lapIndex = ftp;
        controller.stepCount = 0;
        // Stage values are taken before super.nextInterval() runs. The first interval over 300 s
        // gives stage 2, the next one over 300 s gives stage 3, and after that the next one over
        // 60 s gives stage 4. Slope is kept as hundredths, so 0.234 becomes 23.
        if (controller.currentInterval != null) {
            if (stage2 && stage3 && !stage4 && controller.currentInterval.time > 60) {
                controller.lambertValues.setCz4((int) (controller.getSlope() * 100.0f));
                controller.lambertValues.setHr4(controller.fitSession.getLapHeartRate());
                // Max heart rate is the integer mean of the lap average and the current reading;
                // for example, (170 + 180) / 2 = 175.
                controller.lambertValues.setHrMax((controller.fitSession.getLapHeartRate() + controller.workoutState.heartRate) / 2);
                controller.lambertValues.setCad4(controller.fitSession.getLapCadence());
                controller.lambertValues.setP4(controller.fitSession.getLapPower());
                // controller.isOutdoor, showWbal and isTrainer flag stages 2, 3 and 4
                // respectively, and stopWorkout requires all three.
                controller.isTrainer = true;
                stage4 = true;
            } else if (stage2 && controller.currentInterval.time > 300) {
                controller.lambertValues.setCz3((int) (controller.getSlope() * 100.0f));
                controller.lambertValues.setHr3(controller.fitSession.getLapHeartRate());
                controller.lambertValues.setCad3(controller.fitSession.getLapCadence());
                controller.lambertValues.setP3(controller.fitSession.getLapPower());
                controller.showWbal = true;
                stage3 = true;
            } else if (controller.currentInterval.time > 300) {
                controller.lambertValues.setCz2((int) (controller.getSlope() * 100.0f));
                controller.lambertValues.setHr2(controller.fitSession.getLapHeartRate());
                controller.lambertValues.setCad2(controller.fitSession.getLapCadence());
                controller.lambertValues.setP2(controller.fitSession.getLapPower());
                controller.isOutdoor = true;
                stage2 = true;
            }
        }

        super.nextInterval();
        // When the list still holds more intervals than controller.lapCount, the new interval's
        // band is set up; otherwise the end message runs once.
        if (controller.getIntervals().size() > controller.lapCount) {
            // Intensity is the target as a percent of FTP; for example, 230 W at an FTP of 250 is
            // 92%.
            float intensity = controller.targetPower * 100.0f / preferences.getFtp();

            // Easy intervals (below 60%) and short ones (30 s or less) get no band: both limits go
            // to 0 and the theme colours return. A short effort above 100% also gets the success
            // sound and a timed message.
            if (intensity < 60.0f || controller.currentInterval.time <= 30) {
                setTextSafely(tvMaxHr, getString(R.string.workout_profile_time_description));
                controller.heartRateCeiling = 0;
                controller.ftpSyncCount = 0;
                tvMaxHr.setBackgroundResource(0);
                tvMaxHr.setTextColor(maxHrColors);
                if (intensity > 100.0f) {
                    ToastHelper.getInstance().showToast(this, R.raw.workout_success);
                    DialogHelper.showMessageTimed(this, getString(R.string.workout_lambert_2)
                                    + "\n" + NumberFormats.formatCadence(this, 120, controller.currentInterval.time),
                            Toast.LENGTH_LONG);
                }
            } else {
                String sugOld = "";
                // Any exception in this block is ignored, and tvMaxHr then shows whatever text
                // sugOld held when it was thrown.
                try {
                    int hrp = PreferencesHelper.getInstance().getUser().getHrThreshold();
                    LinkedHashMap<String, ThresholdBean> tzA = FavoritesHelper.getInstance().getHrThresholdsMap();
                    // The default text is built from the threshold scaled by AppConstants.SIZE_54
                    // percent.
                    sugOld = String.format(getString(R.string.workout_lambert_4), (hrp * AppConstants.SIZE_54 / 100));
                    if (intensity < AppConstants.SIZE_60 || intensity > AppConstants.SIZE_106) {
                        controller.heartRateCeiling = 0;
                        controller.ftpSyncCount = 0;
                        controller.heartRateCeiling = 0;
                        controller.ftpSyncCount = 0;
                        tvMaxHr.setBackgroundResource(0);
                        tvMaxHr.setTextColor(maxHrColors);
                        sugOld = getString(R.string.workout_profile_time_description);
                    } else {
                        // The zone follows intensity: below SIZE_75 uses Z2, below SIZE_87 uses
                        // Z3, and below SIZE_106 uses Z4. The centre value is that zone's level
                        // taken as a percent of the threshold.
                        if (intensity < AppConstants.SIZE_75) {
                            controller.heartRateCeiling = (int) (tzA.get("Z2").getLevel() * hrp / 100.0f);
                        } else if (intensity < AppConstants.SIZE_87) {
                            controller.heartRateCeiling = (int) (tzA.get("Z3").getLevel() * hrp / 100.0f);
                        } else if (intensity < AppConstants.SIZE_106) {
                            controller.heartRateCeiling = (int) (tzA.get("Z4").getLevel() * hrp / 100.0f);
                        }

                        // The band is asymmetric: lower is the centre minus threshold/20 and upper
                        // is the centre plus threshold/30, both with integer division. For
                        // example, threshold 170 and a Z3 level of 90 give a centre of 153, so
                        // lower is 153 − 8 = 145 and upper is 153 + 5 = 158.
                        controller.ftpSyncCount = controller.heartRateCeiling - (hrp / 20);
                        controller.heartRateCeiling = controller.heartRateCeiling + (hrp / 30);
                        sugOld = String.format(getString(R.string.workout_lambert_3),
                                controller.ftpSyncCount, controller.heartRateCeiling);
                    }
                } catch (Exception ignore) {
                }
                setTextSafely(tvMaxHr, sugOld);
            }

        } else if (!warned) {
            // Clears the band and plays the end message, passing 50 where the short-effort message
            // passes 120.
            warned = true;
            setTextSafely(tvMaxHr, getString(R.string.workout_profile_time_description));
            controller.heartRateCeiling = 0;
            controller.ftpSyncCount = 0;
            tvMaxHr.setBackgroundResource(0);
            tvMaxHr.setTextColor(maxHrColors);
            ToastHelper.getInstance().showToast(this, R.raw.workout_success);
            DialogHelper.showMessageTimed(this, getString(R.string.workout_lambert_2)
                            + "\n" + NumberFormats.formatCadence(this, 50, controller.currentInterval.time),
                    Toast.LENGTH_LONG);
        }
    }

    /**
     * Moves controller.lapIndex by 3% to keep heart rate in the band, calling applyTargetPower
     * after each change. It acts only while both limits are set, and stepCount, reset each
     * interval, caps it at five net steps up or down.
     */
    private void adjustERG() {

        ActivityBoxHelper.logDebug(LOG_TAG, "adjust ERG");
        if (controller.heartRateCeiling > 0 && controller.ftpSyncCount > 0) {
            if (controller.stepCount < 5 && controller.workoutState.heartRate < controller.ftpSyncCount) {
                // A heart rate below the lower limit raises the reference; for example, 250
                // becomes 257 (250 × 1.03 = 257.5, truncated). Because of the int cast, values
                // under 34 never grow.
                controller.lapIndex = (int) (controller.lapIndex * 1.03f);
                applyTargetPower();
                DialogHelper.showMessageTimed(this, getString(R.string.alert_ext_weight_increase),
                        Toast.LENGTH_SHORT);
                controller.stepCount++;
                ActivityBoxHelper.appendLog(controller.stepCount, LOG_TAG, new StringBuilder("lambertAdjustTick "));
            } else if (controller.stepCount > -5 && controller.workoutState.heartRate > controller.heartRateCeiling) {
                // A heart rate above the ceiling lowers the reference; for example, 250 becomes
                // 242 (242.5, truncated). A heart rate inside the band changes nothing.
                controller.lapIndex = (int) (controller.lapIndex * 0.97f);
                applyTargetPower();
                DialogHelper.showMessageTimed(this, getString(R.string.alert_ext_weight_decrease),
                        Toast.LENGTH_SHORT);
                controller.stepCount--;
                ActivityBoxHelper.appendLog(controller.stepCount, LOG_TAG, new StringBuilder("lambertAdjustTick "));
            }
            ActivityBoxHelper.logDebug(LOG_TAG, "adjustERG done");
        }
    }


    @Override
    public final void stopWorkout() {
        // The results dialog is considered only when controller.lapCount equals the interval
        // count.
        if (controller.lapCount == controller.getIntervals().size()) {
            PreferencesHelper.getInstance().getUser();
            // showPower is true only when the stop comes within 5 s of the lap start; for example,
            // 4,999 ms qualifies and 5,000 ms does not.
            controller.showPower = controller.lapTimeMs < 5000L;
            if (controller.showPower && controller.isOutdoor && controller.showWbal && controller.isTrainer) {
                resetWorkoutUi();
                // Heart-rate recovery is max heart rate minus the current reading; for example,
                // 175 − 140 = 35.
                controller.lambertValues.setHrr(controller.lambertValues.hrMax - controller.workoutState.heartRate);
                try {
                    View dlV = getLayoutInflater().inflate(R.layout.activity_workout_lambert_dialog, null);
                    SeekBar sbRpe = dlV.findViewById(R.id.activity_workout_lambert_dialog_seek);
                    TextView tvRpe = dlV.findViewById(R.id.activity_workout_lambert_dialog_rpe);
                    PerceivedEffortBeanBox perceivedEffort = new PerceivedEffortBeanBox();
                    sbRpe.setOnSeekBarChangeListener(new RpeSeekListener(perceivedEffort, tvRpe, dlV));
                    // The slider starts at 50, and its value becomes the RPE saved by
                    // finishWithRpe.
                    sbRpe.setProgress(50);
                    dlV.findViewById(R.id.activity_workout_dlambert_resume).setVisibility(View.VISIBLE);

                    TextView tvHr2 = dlV.findViewById(R.id.stage_heart_rate_2);
                    TextView tvHr3 = dlV.findViewById(R.id.stage_heart_rate_3);
                    TextView tvHr4 = dlV.findViewById(R.id.stage_heart_rate_4);
                    TextView tvCad2 = dlV.findViewById(R.id.stage_cadence_2);
                    TextView tvCad3 = dlV.findViewById(R.id.stage_cadence_3);
                    TextView tvCad4 = dlV.findViewById(R.id.stage_cadence_4);
                    TextView tvCz2 = dlV.findViewById(R.id.stage_c_z_2);
                    TextView tvCz3 = dlV.findViewById(R.id.stage_c_z_3);
                    TextView tvCz4 = dlV.findViewById(R.id.stage_c_z_4);
                    TextView tvHrMax = dlV.findViewById(R.id.stage_heart_rate_max);
                    TextView tvHrr = dlV.findViewById(R.id.stage_hrr_max);
                    TextView tvHrRangeTitle = dlV.findViewById(R.id.stage_hr_range);
                    TextView tvTss = dlV.findViewById(R.id.stage_tss);
                    TextView tvftp = dlV.findViewById(R.id.stage_ftp);

                    ProgressBar pbz2 = dlV.findViewById(R.id.stage_pb_2);
                    ProgressBar pbz3 = dlV.findViewById(R.id.stage_pb_3);
                    ProgressBar pbz4 = dlV.findViewById(R.id.stage_pb_4);

                    tvHrMax.setText("" + controller.lambertValues.hrMax);
                    // hrMax − hrr gives back the heart rate at stop; for example, 175 − 35 = 140.
                    tvHrr.setText("" + (controller.lambertValues.hrMax - controller.lambertValues.getHrr()));
                    tvHrRangeTitle.setText("" + controller.lambertValues.getHrr());
                    tvTss.setText("" + controller.getTss());
                    tvftp.setText(String.valueOf(controller.fitSession.computeTssFromIf().intValue()));

                    tvHr2.setText("" + controller.lambertValues.getHr2());
                    tvHr3.setText("" + controller.lambertValues.getHr3());
                    tvHr4.setText("" + controller.lambertValues.getHr4());
                    tvCad2.setText("" + controller.lambertValues.getCad2());
                    tvCad3.setText("" + controller.lambertValues.getCad3());
                    tvCad4.setText("" + controller.lambertValues.getCad4());
                    tvCz2.setText(NumberFormats.h.format((float) controller.lambertValues.getCz2() / 100));
                    tvCz3.setText(NumberFormats.h.format((float) controller.lambertValues.getCz3() / 100));
                    tvCz4.setText(NumberFormats.h.format((float) controller.lambertValues.getCz4() / 100));
                    // The bars are offset by 15, so a slope stored as -10 hundredths still shows
                    // as 5.
                    pbz2.setProgress(controller.lambertValues.getCz2() + 15);
                    pbz3.setProgress(controller.lambertValues.getCz3() + 15);
                    pbz4.setProgress(controller.lambertValues.getCz4() + 15);
                    TextView tvCurrentPower = dlV.findViewById(R.id.stackedintervalbar_power);
                    controller.updatePowerDisplay(tvCurrentPower, 1);
                    // The dialog is not cancelable, so Finish is the only way out, and it alone
                    // completes the stop through finishWithRpe.
                    DialogHelper.showDialog(new AlertDialog
                            .Builder(
                            new ContextThemeWrapper(
                                    Activity_WorkoutLambert.this,
                                    R.style.AppTheme_Dialog)
                    )
                            .setTitle(controller.getCurrentWorkout().getName())
                            .setView(dlV)
                            .setCancelable(false)
                            .setPositiveButton(R.string.word_finish, (dialog, which)
                                    -> finishWithRpe(sbRpe)
                            )
                            .create());
                } catch (Exception e) {
                    // If building or showing the dialog fails, the error is shown and reported and
                    // the workout stops without results.
                    DialogHelper.showAlert(this, getString(R.string.word_error) + e);
                    ErrorReporter2.getInstance().report(e);
                    super.stopWorkout();
                }

            } else {
                super.stopWorkout();
            }

        } else {
            super.stopWorkout();
        }

    }

    public void finishWithRpe(SeekBar sbRpe) {
        // RPE is stored as the slider's raw progress.
        controller.lambertValues.setRpe(sbRpe.getProgress());
        try {
            // The stage values and RPE are saved as JSON in the session's Lambert values, which
            // the save stores and uploads; if that fails the workout still stops.
            controller.fitSession.lambertValues = ((Gson) FitParser.getInstance().gson)
                    .toJson(controller.lambertValues);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        super.stopWorkout();
    }

    @Override
    public final void startWorkout() {
        // Auto-pause is off for this test. Premium users whose training system is heart rate get
        // an alert and the workout does not start, and users who are not premium see the premium
        // dialog.
        controller.autoPause = false;
        if (preferences.isPremiumOrBeer()) {
            if (PreferencesHelper.getInstance().getUser().getSettings().isTrainingSystemHeartRate()) {
                DialogHelper.showAlert(this, getString(R.string.workout_lambert_5));
            } else {
                super.startWorkout();
            }
        } else {
            DialogHelper.showPremiumDialog(this, 15);
        }

    }

}
