/*
 * Exports workouts to files in a background task, either one workout chart or every pending day of
 * a training plan, as a FIT, ZWO, ERG or MRC file, or as a copy of the workout's XML source,
 * chosen by a preference. onPreExecute decides whether export is allowed and opens the progress
 * dialog. doInBackground picks the output folder and runs exportWorkout once, or exportPlan, which
 * calls exportWorkout for each day. onResult builds its message from fileName, errorMessage and
 * the success and fail counters. exportWorkout fills stepBlocks, and each writer reads it with the
 * chart's main and extra blocks, using the namePrefix, fileName and ergFormat state set just
 * before.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.garmin.fit.DateTime;
import com.garmin.fit.FileCreatorMesg;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.Intensity;
import com.garmin.fit.Sport;
import com.garmin.fit.WktStepDuration;
import com.garmin.fit.WktStepTarget;
import com.garmin.fit.WorkoutMesg;
import com.garmin.fit.WorkoutStepMesg;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.preferences.SAFHelper;

import ir.mahdi.mzip.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class WorkoutExportTask extends CoroutineAsyncTask {
    /**
     * Blocks written between the chart's main and extra blocks; exportWorkout rebuilds this list
     * for every workout, and the ERG writer may zero recovery times in it.
     */
    public ActivityRecords stepBlocks;
    /**
     * Held weakly so the running task does not keep the activity alive; every use reads get()
     * again, and onResult returns early once it is gone.
     */
    public final WeakReference contextRef;
    /**
     * Incremented before each FIT file is written, so the files of one plan export get the numbers
     * 1, 2, 3 and so on.
     */
    public int fitFileCounter;
    public File outputDir;
    public TaggedValue3 progressHelper;
    public WorkoutChart plan;
    public Workout workout;
    /**
     * Only the training-plan constructor sets this to true, which makes doInBackground call
     * exportPlan instead of exportWorkout.
     */
    public boolean usePlan;
    public TrainingPlan trainingPlan;
    /**
     * Set in onPreExecute; when it is false, doInBackground returns false and onResult shows no
     * message.
     */
    public boolean canExport;
    /**
     * Empty for a single workout; exportPlan sets it for each day and places it in front of the
     * file name and the workout name.
     */
    public String namePrefix;
    /**
     * Set by doInBackground or exportWorkout; onResult shows it instead of the generic abort
     * message whenever it is not empty.
     */
    public String errorMessage;
    /**
     * Set by whichever writer ran last, and used in the result dialog.
     */
    public String fileName;
    /**
     * Set by writeErgFile before any row is written, because writeCourseRow reads it to choose
     * watts or percent.
     */
    public boolean ergFormat;
    /**
     * Counted once per exported workout by exportWorkout, plus once for each plan day that throws
     * in exportPlan.
     */
    public int successCount;
    public int failCount;
    public FileHandler fileHelper;
    /**
     * exportWorkout skips the upload when this is null.
     */
    public final DriveBackupHelper uploader;

    /**
     * Single-workout export: usePlan stays false, and the success and fail counters start at the
     * default 0.
     */
    public WorkoutExportTask(WeakReference contextRef, WorkoutChart plan) {
        super("ExportWorkoutFitTask");
        this.contextRef = contextRef;
        this.workout = plan.workout;
        this.plan = plan;
        this.fitFileCounter = 0;
        this.uploader = DriveBackupHelper.create((Context) this.contextRef.get());
    }

    /**
     * Plan export: the plan's days are loaded one at a time in exportPlan, so no chart or workout
     * is set here.
     */
    public WorkoutExportTask(WeakReference contextRef, TrainingPlan trainingPlan) {
        super("ExportWorkoutFitTask");
        this.contextRef = contextRef;
        this.trainingPlan = trainingPlan;
        this.usePlan = true;
        this.successCount = 0;
        this.failCount = 0;
        this.fitFileCounter = 0;
        this.uploader = DriveBackupHelper.create((Context) this.contextRef.get());
    }

    /**
     * Builds one FIT step of fixed time duration for the given intensity. REST uses the recovery
     * time and power, and every other intensity uses the on time and power. intervalNumber becomes
     * the message index, so the caller must pass consecutive values.
     */
    public static WorkoutStepMesg createWorkoutStep(WorkoutStep step, int intervalNumber, Intensity intensity) {
        WorkoutStepMesg workoutStepMesg = new WorkoutStepMesg();
        workoutStepMesg.setIntensity(intensity);
        workoutStepMesg.setTargetValue(0L);
        workoutStepMesg.setMessageIndex(intervalNumber);
        workoutStepMesg.setDurationType(WktStepDuration.TIME);

        // The range preference widens steady power targets by 10 W on each side; ramps, cooldowns
        // and rests ignore it.
        int powerRange = FavoritesHelper.getInstance().isRange4Export() ? 10 : 0;

        if (FavoritesHelper.getInstance().isTrainingSystemHr4Export()) {
            workoutStepMesg.setTargetType(WktStepTarget.HEART_RATE);
            // FIT custom heart rate targets take bpm plus 100, so the zone bounds are offset by
            // 100 below.
            Integer[] hrZoneBounds = Intensity.REST.equals(intensity) ? WorkoutChart.hrZoneBounds(step.recoveryPower) : WorkoutChart.hrZoneBounds(step.power);

            workoutStepMesg.setDurationValue(Intensity.REST.equals(intensity) ? toMillis(step.recoveryTime) : toMillis(step.time));

            workoutStepMesg.setCustomTargetHeartRateHigh(hrZoneBounds[1] + 100L);
            workoutStepMesg.setCustomTargetHeartRateLow(hrZoneBounds[0] + 100L);
        } else {
            // FIT custom power targets take watts plus 1000; values of 1000 or less would be read
            // as another kind of target.
            workoutStepMesg.setTargetType(WktStepTarget.POWER);

            float ftp4Export = FavoritesHelper.getInstance().getFtp4Export();

            // The step powers are percentages of FTP, converted here to watts. With an export FTP
            // of 250, wattsPerPercent is 2.5 and a step power of 80 becomes 200 W. A steady step is then written
            // as high 1200 and low 1200, or as 1210 and 1190 when the range preference adds 10 W
            // on each side.
            float wattsPerPercent = ftp4Export / 100.0F;
            // The casts truncate, so 83 % of a 250 W FTP, which is 207.5 W, becomes 207 W.
            int powerEnd = (int) ((float) step.powerEnd * wattsPerPercent);
            int power = (int) ((float) step.power * wattsPerPercent);
            int recoveryPower = (int) ((float) step.recoveryPower * wattsPerPercent);

            if (Intensity.REST.equals(intensity)) {
                workoutStepMesg.setCustomTargetPowerHigh((long) recoveryPower + 1000);
                // A rest step targets anything from 1 W up to the recovery power; a cooldown does
                // the same up to its on power.
                workoutStepMesg.setCustomTargetPowerLow(1001L);
                workoutStepMesg.setDurationValue(toMillis(step.recoveryTime));
            } else {
                if (Intensity.COOLDOWN.equals(intensity)) {
                    workoutStepMesg.setDurationValue(toMillis(step.time));
                    workoutStepMesg.setDurationType(WktStepDuration.TIME);
                    workoutStepMesg.setCustomTargetPowerHigh((long) power + 1000);
                    workoutStepMesg.setCustomTargetPowerLow(1001L);
                } else {
                    workoutStepMesg.setDurationValue(toMillis(step.time));
                    if (!step.isPowerRamp()) {
                        workoutStepMesg.setCustomTargetPowerHigh((long) power + 1000 + powerRange);
                        workoutStepMesg.setCustomTargetPowerLow((long) power + 1000 - powerRange);
                    } else {
                        // A ramp rising by more than 20 W is exported as the range from start to
                        // end power. Starting at 200 W and ending at 230 W gives low 1200 and high
                        // 1230. A smaller rise, or any fall, becomes a steady target at the end
                        // power.
                        int deltaPower = powerEnd - power;
                        if (deltaPower > 20) {
                            workoutStepMesg.setCustomTargetPowerHigh((long) powerEnd + 1000);
                            workoutStepMesg.setCustomTargetPowerLow((long) power + 1000);
                        } else {
                            workoutStepMesg.setCustomTargetPowerHigh((long) powerEnd + 1000 + powerRange);
                            workoutStepMesg.setCustomTargetPowerLow((long) powerEnd + 1000 - powerRange);
                        }
                    }
                }
            }
        }
        return workoutStepMesg;
    }

    /**
     * Returns a folder name for the result message. Without SAF it is the app's Documents path
     * with the internal-storage prefix cut off. With SAF, or when that lookup throws, it is the
     * picked documents name plus Documents.
     */
    public static String getExportFolderName(BaseActivity activity) {
        if (SAFHelper.getInstance().SAFDisabled())
            try {
                FileHandler instance = FileHandler.getInstance();
                return instance.getExternalDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath().replace("/storage/emulated/0/", "");
            } catch (IOException ignored) {
            }
        return SAFHelper.getInstance().getDocumentsPickedName(activity) + File.separator + Environment.DIRECTORY_DOCUMENTS;
    }

    /**
     * Seconds to FIT milliseconds: 90 becomes 90000.
     */
    public static Long toMillis(Integer time) {
        return (long) time * 1000;
    }

    /**
     * Wraps an integer in double quotes for a ZWO attribute, so 300 becomes "300" with its quotes.
     */
    public static String formatQuoted(Integer value) {
        return String.format(Locale.US, "\"%d\"", value);
    }

    /**
     * Builds one ERG or MRC data row: minutes with one decimal, a tab, then the value with at most
     * one decimal. The US symbols keep the decimal point whatever the device locale, so 1.5 and
     * 200 give 1.5, a tab and 200.
     */
    public static String formatPoint(float x, float y) {
        DecimalFormatSymbols point = DecimalFormatSymbols.getInstance(Locale.US);
        return new DecimalFormat("0.0", point).format(x) + "\t" + new DecimalFormat("0.#", point).format(y);
    }

    /**
     * Values are percentages of FTP, and ZWO expects fractions, so 85 is written as 0.85.
     */
    public static String formatPowerPercent(Integer value) {
        // Dividing by 100.0 keeps the fraction; an integer division would give 0 for any value
        // under 100.
        return String.format(Locale.US, "\"%.2f\"", value / 100.0);
    }

    /**
     * Writes only the block's recovery part, as a ZWO steady segment at the recovery power.
     */
    public static void writeSteadyState(PrintWriter pw, WorkoutStep block) {
        pw.print("\t\t<SteadyState Duration=".concat(formatQuoted(block.recoveryTime)));
        pw.print(" Power=" + formatPowerPercent(block.recoveryPower));
        pw.println(" />");
    }

    /**
     * A block whose end power differs from its start power is written as repeated ramps, each
     * followed by its recovery except the last. Otherwise it becomes one IntervalsT element
     * holding the repeat count and both the on and off parts.
     */
    public static void writeIntervals(PrintWriter pw, WorkoutStep block) {
        if (block.powerEnd != 0 && block.powerEnd.intValue() != block.power.intValue()) {
            Integer recoveryTime = block.recoveryTime;
            for (int i = 0; i < block.repeat; i++) {
                // Before the last repetition, the block's own recoveryTime is set to 0 so that no
                // trailing recovery follows the final ramp. The original value is restored after
                // the loop.
                if (i == block.repeat - 1) {
                    block.recoveryTime = 0;
                }
                writeRamp(pw, block);
            }
            block.recoveryTime = recoveryTime;
        } else {
            pw.print("\t\t<IntervalsT Repeat=".concat(formatQuoted(block.repeat)));
            pw.print(" OnDuration=".concat(formatQuoted(block.time)));
            pw.print(" OffDuration=".concat(formatQuoted(block.recoveryTime)));
            pw.print(" OnPower=" + formatPowerPercent(block.power));
            pw.print(" OffPower=" + formatPowerPercent(block.recoveryPower));
            pw.println("/>");
        }
    }

    /**
     * Writes the block's on part as a Ramp when the end power is set and differs from the start
     * power, and otherwise as a SteadyState. Then it adds the recovery segment whenever
     * recoveryTime is positive.
     */
    public static void writeRamp(PrintWriter pw, WorkoutStep block) {
        if (block.powerEnd > 0 && block.powerEnd.intValue() != block.power.intValue()) {
            pw.print("\t\t<Ramp Duration=".concat(formatQuoted(block.time)));
            pw.print(" PowerLow=" + formatPowerPercent(block.power));
            pw.print(" PowerHigh=" + formatPowerPercent(block.powerEnd));
            pw.println(" />");
        } else {
            pw.println("\t\t<SteadyState Duration=" + formatQuoted(block.time) + " Power= " + formatPowerPercent(block.power) + "/>");
        }

        if (block.recoveryTime <= 0) return;
        writeSteadyState(pw, block);
    }

    /**
     * Runs off the main thread and returns a Boolean for onResult. It needs canExport and
     * fileHelper, which onPreExecute sets. Plan export always reports true, and per-file results
     * go to the counters instead. Any exception is reported and gives false.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        try {
            if (canExport) {
                // Without SAF, files go straight to the app's Documents folder. With SAF, they are
                // written to the XML folder first and copied afterwards in exportWorkout.
                if (SAFHelper.getInstance().SAFDisabled()) {
                    outputDir = fileHelper.getExternalDir(Environment.DIRECTORY_DOCUMENTS);
                } else {
                    outputDir = new File(fileHelper.getXmlDirPath());
                }

                if (outputDir != null && outputDir.exists() && outputDir.canWrite()) {
                    if (usePlan) {
                        exportPlan();
                        return true;
                    } else
                        return exportWorkout();
                } else {
                    // A folder that is missing or not writable gives a message with its path,
                    // which onResult shows in place of the generic abort text.
                    errorMessage = String.format(((BaseActivity) contextRef.get()).getString(R.string.error_prepare_zone), outputDir.getAbsolutePath());
                    return false;
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * Runs on the main thread after doInBackground and always dismisses the progress dialog before
     * showing a message. A plan gets the count of exported files, the folder and the count of
     * failures. A single workout gets its file name and folder, or the stored error, or an abort
     * message.
     */
    @Override
    public final void onResult(Object result) {
        Boolean res = (Boolean) result;
        if (!(contextRef.get() != null)) {
            return;
        }

        progressHelper.dismissProgress();

        try {
            if (canExport) {
                if (usePlan) {
                    if (res) {
                        DialogHelper.showMessage((Activity) contextRef.get(), String.format(((BaseActivity) contextRef.get()).getString(R.string.plan_exported_v), successCount, getExportFolderName((BaseActivity) contextRef.get()), failCount));
                    } else if (TextUtils.isEmpty(errorMessage)) {
                        DialogHelper.showMessage((Activity) contextRef.get(), ((BaseActivity) contextRef.get()).getString(R.string.document_aborted));
                    } else {
                        DialogHelper.showMessage((Activity) contextRef.get(), errorMessage);
                    }
                } else {
                    if (res) {

                        DialogHelper.showMessage((Activity) contextRef.get(), String.format(((BaseActivity) contextRef.get()).getString(R.string.document_exported), fileName, getExportFolderName((BaseActivity) contextRef.get())));
                    } else if (TextUtils.isEmpty(errorMessage)) {
                        DialogHelper.showMessage((Activity) contextRef.get(), String.format(((BaseActivity) contextRef.get()).getString(R.string.document_aborted_v), fileName));
                    } else {
                        DialogHelper.showMessage((Activity) contextRef.get(), errorMessage);
                    }
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().recordException(ex);
        }
    }

    @Override
    public final void onPreExecute() {
        // The progress helper must exist before anything else runs, because onProgressUpdate,
        // exportPlan and onResult all use it.
        progressHelper = new TaggedValue3((BaseActivity) contextRef.get(), 10);
        namePrefix = "";
        fileHelper = FileHandler.getInstance();
        // The permission check is done once here, and both the background work and the result
        // dialog read the stored value.
        canExport = SAFHelper.getInstance().canExport((Context) contextRef.get());
        if (canExport) {
            if (usePlan) {
                // A non-empty plan shows a dialog whose maximum is the number of pending days, and
                // exportPlan moves it forward by one per day.
                if (trainingPlan != null && trainingPlan.size() > 0) {
                    progressHelper.showSpinnerDialog(((BaseActivity) contextRef.get()).getString(R.string.save));
                    progressHelper.setMaxProgress(trainingPlan.countPendingItems());
                } else
                    progressHelper.showProgressDialog(((BaseActivity) contextRef.get()).getString(R.string.save));
            } else
                progressHelper.showProgressDialog(((BaseActivity) contextRef.get()).getString(R.string.save));
        }
    }

    /**
     * Gets the workout name from publishProgress. The cast to String[] succeeds because the posted
     * array is a String[] at runtime. The upload message is shown only while Drive sync is on.
     */
    @Override
    public final void onProgressUpdate(Object... values) {
        String[] valuesS = (String[]) values;
        super.onProgressUpdate(valuesS);
        if (PreferencesHelper.getInstance().isDriveSync()) {
            progressHelper.setProgressMessage(String.format(((BaseActivity) contextRef.get()).getString(R.string.file_uploading), valuesS[0]));
        }
    }


    /**
     * Encodes the current workout as a FIT workout file in outputDir and returns it. The order is:
     * a file id message, a creator message, the workout message with its step count, then one step
     * message per on, rest or cooldown part.
     */
    public final File writeFitFile() {
        // Dots in the name become spaces before the name goes to stripExtension and gets the .fit
        // suffix.
        File fitFile = new File(namePrefix + NumberFormats.sanitize(workout.getName().replaceAll("\\.", " ")));
        this.fileName = FileNames.stripExtension(fitFile.getName()) + ".fit";
        File outputFile = new File(outputDir.getAbsolutePath() + File.separator + fileName);

        ArrayList<WorkoutStepMesg> workoutSteps = new ArrayList<>();

        Fit.ProtocolVersion vZero = Fit.ProtocolVersion.V1_0;

        FileEncoder encoder = new FileEncoder(outputFile, vZero);

        FileIdMesg fileIdMesg = new FileIdMesg();
        fileIdMesg.setSerialNumber(652586036L);
        fileIdMesg.setTimeCreated(new DateTime(Calendar.getInstance().getTime()));
        fileIdMesg.setManufacturer(255);
        fileIdMesg.setProduct(65534);
        fileIdMesg.setType(com.garmin.fit.File.WORKOUT);
        // Pre-increment, so the first FIT file of the task gets the number 1.
        fileIdMesg.setNumber(++this.fitFileCounter);
        encoder.write(fileIdMesg);

        FileCreatorMesg fileCreatorMesg = new FileCreatorMesg();
        // versionName read as a number times 1000, so 1.25 gives 1250. A versionName that does not
        // parse throws, and exportWorkout catches it.
        fileCreatorMesg.setSoftwareVersion(Float.valueOf(Float.parseFloat(Vin.versionName) * 1000.0F).intValue());
        fileCreatorMesg.setHardwareVersion(Short.valueOf((short) 0));
        encoder.write(fileCreatorMesg);

        WorkoutMesg workoutMesg = new WorkoutMesg();
        workoutMesg.setCapabilities(32L);

        if (SportMode.RUNNING.equals(workout.mode))
            workoutMesg.setSport(Sport.RUNNING);
        else
            workoutMesg.setSport(Sport.CYCLING);
        workoutMesg.setWktName(namePrefix + workout.getName());

        int stepCounter = 0;
        // Each repetition adds an on step, then a rest step when the block has a recovery. A block
        // repeated twice with a recovery adds four messages, indexes 0 to 3.
        ArrayList<WorkoutStep> workoutStepList = this.plan.getExpandedBlocks(this.plan.workout.getMainBlocks());
        for (WorkoutStep block : workoutStepList) {
            for (int i = 0; i < block.repeat; i++) {
                // Only the very first step is marked as a warm-up, and only when the expanded main
                // list has more than one block.
                if (stepCounter == 0 && this.plan.getExpandedBlocks(this.plan.workout.getMainBlocks()).size() > 1) {
                    workoutSteps.add(createWorkoutStep(block, stepCounter++, Intensity.WARMUP));
                } else {
                    workoutSteps.add(createWorkoutStep(block, stepCounter++, Intensity.ACTIVE));
                }
                if (block.recoveryTime > 0) {
                    workoutSteps.add(createWorkoutStep(block, stepCounter++, Intensity.REST));
                }
            }
        }

        // Blocks flagged active are skipped. A block with children writes its children as on steps
        // in each repetition, followed by the parent's own recovery. The children's recovery times
        // are not written here.
        for (int j = 0; j < stepBlocks.size(); ++j) {
            WorkoutStep block = stepBlocks.get(j);
            if (!block.active) {
                if (block.size() > 0) {
                    for (int i = 0; i < block.repeat; ++i) {
                        for (int k = 0; k < block.size(); ++k) {
                            workoutSteps.add(createWorkoutStep(block.get(k), stepCounter++, Intensity.ACTIVE));
                        }
                        if (block.recoveryTime > 0) {
                            workoutSteps.add(createWorkoutStep(block, stepCounter++, Intensity.REST));
                        }
                    }
                } else {
                    for (int i = 0; i < block.repeat; ++i) {
                        workoutSteps.add(createWorkoutStep(block, stepCounter++, Intensity.ACTIVE));
                        if (block.recoveryTime > 0) {
                            workoutSteps.add(createWorkoutStep(block, stepCounter++, Intensity.REST));
                        }
                    }
                }
            }
        }

        // Extra blocks are exported as cooldown steps, each with its rest when it has a recovery.
        ArrayList<WorkoutStep> workoutExtraList = this.plan.getExpandedBlocks(this.plan.workout.getExtraBlocks());
        for (WorkoutStep block : workoutExtraList) {
            for (int i = 0; i < block.repeat; i++) {
                workoutSteps.add(createWorkoutStep(block, stepCounter++, Intensity.COOLDOWN));
                if (block.recoveryTime > 0) {
                    workoutSteps.add(createWorkoutStep(block, stepCounter++, Intensity.REST));
                }
            }
        }


        // stepCounter rises exactly once per added message, so it matches the number of step
        // messages written below.
        workoutMesg.setNumValidSteps(stepCounter);
        // The workout message has to come before its steps in the file.
        encoder.write(workoutMesg);
        for (WorkoutStepMesg step : workoutSteps) {
            encoder.write(step);
        }

        // The file is only complete once the encoder is closed; the returned file is then checked
        // for existence.
        encoder.close();
        return outputFile;
    }

    /**
     * Writes the workout as a text course file. The ERG preference gives absolute watts with the
     * export FTP in the header, and any other preference value gives MRC with percentages. Rows
     * come in pairs of minute and value from writeCourseRow, with the running time carried from
     * block to block.
     */
    public final File writeErgFile() {
        String ergSuffix = ".erg".equals(PreferencesHelper.getInstance().getWorkoutFileFormat()) ? ".erg" : ".mrc";
        File outputFile;

        // This must be set before the first writeCourseRow call, because that method scales by the
        // export FTP only for ERG.
        ergFormat = ".erg".equals(ergSuffix);
        File ergFile = new File(namePrefix + NumberFormats.sanitize(workout.getName().replaceAll("\\.", " ")));

        fileName = FileNames.stripExtension(ergFile.getName()) + ergSuffix;
        outputFile = new File(outputDir.getAbsolutePath() + File.separator + fileName);
        PrintWriter writerErg = null;
        try {
            writerErg = new PrintWriter(new FileWriter(outputFile));
            writerErg.println("[COURSE HEADER]");
            writerErg.println("VERSION = 2");
            writerErg.println("UNITS = ENGLISH");

            if (TextUtils.isEmpty(workout.description))
                writerErg.println("DESCRIPTION = Vin workout " + workout.getName());
            else
                writerErg.println("DESCRIPTION = " + workout.description);

            writerErg.println("FILE NAME = " + namePrefix + workout.getName());

            if (ergFormat) {
                writerErg.println("FTP = " + FavoritesHelper.getInstance().getFtp4Export());
                writerErg.println("MINUTES WATTS");
            } else {
                writerErg.println("MINUTES PERCENT");
            }

            writerErg.println("[END COURSE HEADER]");
            writerErg.println("[COURSE DATA]");
            // Running time in minutes; every writeCourseRow call returns the new end time, which
            // is passed to the next call.
            float ergTime = 0.0F;
            ArrayList<WorkoutStep> workoutStepList = this.plan.getExpandedBlocks(this.plan.workout.getMainBlocks());
            for (WorkoutStep block : workoutStepList) {
                ergTime = writeCourseRow(writerErg, ergTime, block);
            }

            for (int j = 0; j < stepBlocks.size(); ++j) {
                WorkoutStep block = stepBlocks.get(j);
                if (block.active) {
                    continue;
                }
                if (block.size() > 0) {
                    for (int i = 0; i < block.repeat; ++i) {
                        for (int k = 0; k < block.size(); ++k) {
                            WorkoutStep step = block.get(k);
                            // This compares the repetition index i with the parent's repeat count.
                            // Setting recoveryTime here changes the parent block itself, so any
                            // later writer reading that block sees 0.
                            if (i == block.repeat - 1) {
                                block.recoveryTime = 0;
                            }
                            ergTime = writeCourseRow(writerErg, ergTime, step);
                        }
                        if (block.recoveryTime > 0) {
                            ergTime = writeCourseRow(writerErg, ergTime, block);
                        }
                    }
                } else if (block.repeat > 1) {
                    for (int i = 0; i < block.repeat; i++) {
                        // On the final repetition the block's recoveryTime is set to 0 and left
                        // so, so no recovery row follows that block.
                        if (i == block.repeat - 1) {
                            block.recoveryTime = 0;
                        }
                        ergTime = writeCourseRow(writerErg, ergTime, block);
                    }
                } else {
                    // The last entry of stepBlocks, when it is not repeated, loses its recovery
                    // here.
                    if (j == stepBlocks.size() - 1) {
                        block.recoveryTime = 0;
                    }
                    ergTime = writeCourseRow(writerErg, ergTime, block);
                }
            }
            ArrayList<WorkoutStep> workoutExtraList = this.plan.getExpandedBlocks(this.plan.workout.getExtraBlocks());
            for (WorkoutStep block : workoutExtraList) {
                ergTime = writeCourseRow(writerErg, ergTime, block);
            }
            // write adds no line break, which is why the cue section starts with a newline.
            writerErg.write("[END COURSE DATA]");

            // Cues are read only after buildLayout; when there are none, the COURSE TEXT section
            // is left out.
            this.workout.buildLayout();
            if (this.workout.cues.size() > 0) {
                writerErg.println("\n[COURSE TEXT]");
                for (Cue cue : this.workout.cues) {
                    writerErg.println(cue.toString());
                }
                writerErg.write("[END COURSE TEXT]");
            }
            writerErg.flush();
        } catch (Exception e) {
            // On failure the error is logged and the file is still returned, so exportWorkout
            // decides the result only by whether the file exists.
            ActivityBoxHelper.logError("ExportWorkoutFitTask", "error parsing file " + fileName);
            return outputFile;
        } finally {
            if (writerErg != null) {
                writerErg.close();
            }
        }
        return outputFile;
    }

    /**
     * Copies the workout's source file unchanged under its own file name, so namePrefix is not
     * applied to this format.
     */
    public final File copyXmlFile(File workoutFile) {
        fileName = workout.getFileName();
        File outputFile = new File(outputDir.getAbsolutePath() + File.separator + fileName);
        FileHandler.copyFile(workoutFile, outputFile);
        return outputFile;
    }

    /**
     * Writes the workout as Zwift-style XML: the header with author, name, description and sport,
     * then the main blocks as ramps or steady segments, the interval blocks, and the extra blocks.
     * Exceptions are swallowed and the file is returned either way.
     */
    public final File writeZwoFile() {
        File zwoFile = new File(namePrefix + NumberFormats.sanitize(workout.getName().replaceAll("\\.", " ")));
        fileName = FileNames.stripExtension(zwoFile.getName()) + ".zwo";
        File outputFile = new File(outputDir.getAbsolutePath() + File.separator + fileName);
        PrintWriter writerErg = null;
        try {

            // The stream encoding matches the one declared in the XML header.
            writerErg = new PrintWriter(outputFile, "ISO-8859-1");

            writerErg.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><workout_file>");
            writerErg.println("\t<author>" + ((BaseActivity) contextRef.get()).getString(R.string.app_name) + "</author>");
            // The name is HTML-encoded because it is placed inside an element, while the author
            // and description strings are written as they are.
            writerErg.println("\t<name>" + TextUtils.htmlEncode(namePrefix + workout.getName()) + "</name>");
            writerErg.println("\t<description>" + ((BaseActivity) contextRef.get()).getString(workout.type.getNameResId()) + "</description>");

            if (workout.isRunning())
                writerErg.println("\t<sportType>run</sportType>");
            else
                writerErg.println("\t<sportType>bike</sportType>");

            writerErg.println("\t<tags></tags>");
            writerErg.println("\t<workout>");

            ArrayList<WorkoutStep> workoutStepList = this.plan.getExpandedBlocks(this.plan.workout.getMainBlocks());
            for (WorkoutStep block : workoutStepList) {
                writeRamp(writerErg, block);
            }

            // Except for the ramp test (whose steps fillTail made), the plan's intervals replace
            // stepBlocks, the same source exportWorkout used.
            if (!this.workout.isRamp()) {
                this.stepBlocks.clear();
                this.stepBlocks.addAll(this.plan.getIntervals());
            }

            // Active blocks are skipped. A child that repeats becomes intervals and any other
            // child becomes a ramp, with the parent's recovery after every repetition. Blocks
            // without children become intervals when repeated and a ramp otherwise.
            for (WorkoutStep block : this.stepBlocks) {
                if (block.active) {
                    continue;
                }
                if (block.size() > 0) {
                    for (int i = 0; i < block.repeat; i++) {
                        for (int k = 0; k < block.size(); k++) {
                            WorkoutStep sub = block.get(k);
                            if (sub.repeat > 1) {
                                writeIntervals(writerErg, sub);
                            } else {
                                writeRamp(writerErg, sub);
                            }
                        }
                        if (block.recoveryTime > 0) {
                            writeSteadyState(writerErg, block);
                        }
                    }
                } else if (block.repeat > 1) {
                    writeIntervals(writerErg, block);
                } else {
                    writeRamp(writerErg, block);
                }
            }

            ArrayList<WorkoutStep> workoutExtraList = this.plan.getExpandedBlocks(this.plan.workout.getExtraBlocks());
            for (WorkoutStep block : workoutExtraList) {
                writeRamp(writerErg, block);
            }

            writerErg.println("\t</workout>");
            writerErg.println("</workout_file>");

            writerErg.flush();
        } catch (Exception ignored) {
        } finally {
            if (writerErg != null) {
                writerErg.close();
            }
        }
        return outputFile;
    }

    /**
     * Exports the current workout in the format chosen by preference and records the result in the
     * counters. Callers must have set plan, workout, outputDir and namePrefix first. Success means
     * the output file exists afterwards; failure or any exception adds to failCount.
     */
    public final boolean exportWorkout() {
        File outputFile = null;
        try {
            publishProgress(new String[]{plan.workout.getName()});
            // A fresh list for every workout, so a plan export does not carry blocks over from the
            // previous day.
            stepBlocks = new ActivityRecords();
            // The ramp test's steps climb from its last warm-up step; other workouts export their own.
            if (this.workout.isRamp()) {
                plan.workout.fillTail(stepBlocks);
            } else {
                // Scalable workouts are scaled by FTP before their intervals are copied.
                if (WorkoutType.SCALABLE.equals(plan.workout.category)) {
                    this.plan.scaleBlocksByFtp();
                }
                stepBlocks.addAll(plan.getIntervals());
            }

            // Any format preference other than FIT, ZWO or XML falls through to the ERG or MRC
            // writer.
            if (".fit".equals(PreferencesHelper.getInstance().getWorkoutFileFormat())) {
                outputFile = writeFitFile();
            } else if (".zwo".equals(PreferencesHelper.getInstance().getWorkoutFileFormat())) {
                outputFile = writeZwoFile();
            } else if (".xml".equals(PreferencesHelper.getInstance().getWorkoutFileFormat())) {
                outputFile = copyXmlFile(plan.workoutFile);
            } else {
                outputFile = writeErgFile();
            }

            boolean res = outputFile.exists();
            if (res && this.uploader != null) {
                // The upload runs before the SAF branch below, which may delete the local file.
                this.uploader.putDocument(outputFile, "application/octet-stream");
            }

            // With SAF the local file is only a staging copy. It is copied into Documents only
            // while permission is held, and it is deleted in both cases.
            if (res && !SAFHelper.getInstance().SAFDisabled()) {

                if (SAFHelper.getInstance().hasPermission()) {
                    SAFHelper.getInstance().copyAndroid11File(outputFile, "application/octet-stream", Environment.DIRECTORY_DOCUMENTS);
                }

                outputFile.delete();
            }
            if (res)
                ++successCount;
            else
                ++failCount;

            return res;
        } catch (Exception ex) {
            // On an exception the message is stored and the shared increment below counts one
            // failure.
            errorMessage = "Error codificando fichero " + ex;
        }
        ++failCount;
        return false;
    }

    /**
     * Exports each day of the training plan that is neither completed nor a rest day, one file per
     * day, and moves the progress dialog forward after each. With dated export on, each day's date
     * is shifted so that the plan starts on the chosen plan date. Otherwise files are prefixed by
     * week and day number.
     */
    public final void exportPlan() {
        int fileno = 0;
        int weekno = 0;
        long timeDiff = 0L;

        TrainingPlan plan = trainingPlan;

        // Without a stored plan date, the plan is shifted to start today.
        Calendar camera = PreferencesHelper.getInstance().getPlanDate();
        if (camera == null) {
            camera = Calendar.getInstance();
        }

        try {
            long planTime = camera.getTimeInMillis();
            Calendar planStart;
            try {
                // An empty plan throws here, and the outer catch leaves timeDiff at 0, so dates
                // are not shifted.
                planStart = ((PlanDay) ((PlanWeek) plan.get(0)).get(0)).date;
            } catch (Exception e) {
                throw new Exception("El plan no est\u00e1 listo");
            }
            long previewTimeDiff = planTime - planStart.getTimeInMillis();
            // Whole days between the chosen date and the first plan day; a first day seven days
            // before the chosen date gives 7. TimeUnit.convert drops any partial day.
            timeDiff = TimeUnit.DAYS.convert(previewTimeDiff, TimeUnit.MILLISECONDS);

        } catch (Exception ignored) {
        }

        for (PlanWeek week : plan) {
            ++weekno;
            int dayno = 0;
            for (PlanDay day : week) {
                ++dayno;
                // dayno is still counted for skipped days, so W and D numbers keep the day's place
                // in the plan.
                if (day.completed || day.rest) {
                    continue;
                }
                try {
                    if (!(contextRef.get() != null)) continue;
                    // Each day loads its own chart at that day's intensity, and workout follows it
                    // because the writers read both.
                    this.plan = new WorkoutChart(day.workout.fileName, day.getIntensity());
                    this.plan.loadScaledWorkout((Context) contextRef.get());
                    workout = this.plan.workout;
                    if (((Vin) ((BaseActivity) contextRef.get()).getApplication()).datedPlanExport && day.date != null) {
                        // This moves the day's date inside the plan object itself, not in a copy.
                        day.date.add(Calendar.DAY_OF_MONTH, (int) timeDiff);
                        // The yyyyMMdd date without its first two digits, giving six digits and a
                        // hyphen in front of the file name.
                        this.namePrefix = DateUtils.format("yyyyMMdd", day.date).substring(2) + "-";
                    } else {
                        // Week 2, day 3 gives the prefix W2D3, with nothing between it and the
                        // name.
                        this.namePrefix = String.format("W%dD%d", weekno, dayno);
                    }

                    // exportWorkout counts its own result; its return value is not used here.
                    exportWorkout();

                    progressHelper.setProgressValue(++fileno);
                } catch (Exception ex) {
                    // Only exceptions from loading the day or building its prefix reach this
                    // catch.
                    ++failCount;
                    String eString = workout.getName();
                    Log.e("ExportWorkoutFitTask", "error processing " + eString + " " + ex);
                }
            }
        }
    }

    /**
     * Writes the rows for one block and returns the new end time in minutes. For ERG, values are
     * percentages times the export FTP divided by 100; for MRC they stay percentages. Starting at
     * 0 with 300 s at 80, a 60 s recovery at 50 and an ERG FTP of 250, the rows are 0.0 200, 5.0
     * 200, 5.0 125 and 6.0 125, and it returns 6.0.
     */
    public final float writeCourseRow(PrintWriter pw, float nextTime, WorkoutStep block) {
        float totalTime = nextTime;

        float ftpScale = FavoritesHelper.getInstance().getFtp4Export() / 100.0F;
        float scaleFactor = ergFormat ? ftpScale : 1;

        // True only for a positive time; a block with no on time writes only its recovery rows.
        if (block.time / 60.0F > 0) {
            float blockTime = block.time / 60.0F;
            float prevBlockTime = totalTime;
            totalTime += blockTime;
            pw.println(formatPoint(prevBlockTime, block.power * scaleFactor));
            // A ramp ends at powerEnd, so the two rows draw a sloped line; otherwise both rows
            // carry the same power.
            if (block.powerEnd > 0 && block.powerEnd.intValue() != block.power.intValue()) {
                pw.println(formatPoint(totalTime, block.powerEnd * scaleFactor));
            } else {
                pw.println(formatPoint(totalTime, block.power * scaleFactor));
            }
        }
        // The recovery starts at the same minute the on part ended, which gives the course a
        // vertical step between the two powers.
        if (block.recoveryTime > 0) {
            float rpower = block.recoveryPower * scaleFactor;
            pw.println(formatPoint(totalTime, rpower));
            float rct = block.recoveryTime / 60.0F;
            totalTime += rct;
            pw.println(formatPoint(totalTime, rpower));
        }
        return totalTime;
    }

    /** Hands the values to onProgressUpdate on the main thread, as the progress of the export. */
    public final void publishProgress(String[] values) {
        // The values array is passed on as it is, so onProgressUpdate sees the String[] it casts
        // to.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onProgressUpdate((Object[]) values));
    }
}
