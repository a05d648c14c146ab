/*
 * Classifies and tags workouts from the time their steps spend in each power zone, reads a
 * workout's XML text from storage or app assets, and gives a BaseActivity helpers to list workout
 * files, find or create WorkoutBox records, open links and highlight the workout view. getAutoType
 * and tagWorkout walk the same block structure: warmup steps are binned by zone, while main and
 * extra blocks only add to the total time. The static methods need no instance; the instance
 * methods rely on the activity that create() sets.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.objectbox.model.WorkoutBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class WorkoutUtils {

    /**
     * Set only by create(); the instance methods use it, so instances made with the plain
     * constructor have no activity to work with.
     */
    public BaseActivity activity;

    public static WorkoutUtils create(BaseActivity baseActivity) {
        WorkoutUtils instance = new WorkoutUtils();
        instance.activity = baseActivity;
        return instance;
    }

    /**
     * Picks the category from the share of total time spent in the hardest zones, checking from
     * neuromuscular downward and returning the first threshold passed. ftp scales step targets
     * through SmartTargetHandler and feeds computeTss, while watt targets are converted with the
     * FTP stored in preferences.
     */
    public static WorkoutCategory getAutoType(Workout loadWorkout, int ftp) {
        // RECOVERY is the fallback, returned when no threshold is passed or an exception occurs.
        WorkoutCategory workoutType = WorkoutCategory.RECOVERY;
        final SmartTargetHandler smartTargetHandler = SmartTargetHandler.getInstance().withScale(ftp);
        // A workout with no blocks is EMPTY, decided before any zone work.
        if (loadWorkout.countBlocks() == 0) {
            return WorkoutCategory.EMPTY;
        }
        // targets given in watts are converted to a percentage of the FTP
        float powerScale = loadWorkout.category.equals(WorkoutType.WATTS) ? 100.0f / PreferencesHelper.getInstance().getFtp() : 1.0f;
        try {
            // Every zone starts at 0, so the unboxing get() below never sees null.
            HashMap hashMap = new HashMap();
            hashMap.put(Integer.parseInt(WorkoutCategory.RECOVERY.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.ENDURANCE.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.TEMPO.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.SWEET_SPOT.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.THRESHOLD.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.VO2MAX.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.ANAEROBIC.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.NEUROMUSCULAR.code), 0);
            ArrayList binnedSteps = new ArrayList();
            // Only the steps from getWarmupBlocks are split and binned by zone. Main and extra
            // blocks only add their time to totalTime.
            if (loadWorkout.getWarmupBlocks() != null) {
                // Each round of repeat adds the block again: a block with children adds every
                // child, an empty one adds itself. Every step is scaled by applyToSettings first
                // and appended whole only when splitAcrossZones returns false. A repeat of 3 on a
                // two-child block sends six steps through this; a repeat of 0 sends none.
                for (WorkoutStep next : loadWorkout.getWarmupBlocks()) {
                    for (int round = 0; round < next.repeat; round++) {
                        if (!next.isEmpty()) {
                            Iterator<WorkoutStep> it = next.iterator();
                            while (it.hasNext()) {
                                WorkoutStep adjustedStep = smartTargetHandler.applyToSettings(it.next());
                                if (!Workout.splitAcrossZones(binnedSteps, adjustedStep)) {
                                    binnedSteps.add(adjustedStep);
                                }
                            }
                        } else {
                            WorkoutStep adjustedStep = smartTargetHandler.applyToSettings(next);
                            if (!Workout.splitAcrossZones(binnedSteps, adjustedStep)) {
                                binnedSteps.add(adjustedStep);
                            }
                        }
                    }
                }
            }
            long totalTime = 0;
            // Unlike warmup, main blocks are not null-checked; a null list throws inside the try
            // and ends in RECOVERY. Repeat and child handling match the warmup loop, but only time
            // is summed.
            for (WorkoutStep workoutStep : loadWorkout.getMainBlocks()) {
                for (int round = 0; round < workoutStep.repeat; round++) {
                    if (!workoutStep.isEmpty()) {
                        Iterator<WorkoutStep> it2 = workoutStep.iterator();
                        while (it2.hasNext()) {
                            totalTime += it2.next().time;
                        }
                    } else {
                        totalTime += workoutStep.time;
                    }
                }
            }
            // Extra blocks are counted the same way as main blocks and likewise carry no zone
            // data.
            for (WorkoutStep next2 : loadWorkout.getExtraBlocks()) {
                for (int round = 0; round < next2.repeat; round++) {
                    if (!next2.isEmpty()) {
                        Iterator<WorkoutStep> it3 = next2.iterator();
                        while (it3.hasNext()) {
                            totalTime += it3.next().time;
                        }
                    } else {
                        totalTime += next2.time;
                    }
                }
            }
            Iterator it4 = binnedSteps.iterator();
            while (it4.hasNext()) {
                WorkoutStep workoutSimpleStep = (WorkoutStep) it4.next();
                // A single inRange step makes the whole workout TEST, ahead of every ratio.
                if (workoutSimpleStep.inRange) {
                    return WorkoutCategory.TEST;
                }
                // totalTime ends as the time of the main and extra blocks plus the binned steps, so every
                // share below is relative to the whole workout.
                totalTime += workoutSimpleStep.time;
                // The scaled power is truncated to int before the zone lookup: with a stored FTP
                // of 250, powerScale is 0.4, so a 219 W target gives 87.6 and is looked up as 87.
                Integer zoneFor = Workout.zoneFor((int) (workoutSimpleStep.power * powerScale));
                hashMap.put(zoneFor, Integer.valueOf(((Integer) hashMap.get(zoneFor)).intValue() + workoutSimpleStep.time));
            }
            WorkoutCategory neuromuscular = WorkoutCategory.NEUROMUSCULAR;
            // The thresholds are cumulative: over 1% neuromuscular, 4% with anaerobic, 7% with
            // VO2max, 10% with threshold, 18% with sweet spot and 25% with tempo. With totalTime = 3600
            // and 300 in VO2max, 300/3600 = 8.3%, which is over 7%, so the result is VO2MAX. With
            // totalTime at 0 every ratio is NaN and all of these checks fail.
            if (((float) ((Integer) hashMap.get(Integer.parseInt(neuromuscular.code))).intValue()) / ((float) totalTime) > 0.01d) {
                return neuromuscular;
            }
            WorkoutCategory anaerobic = WorkoutCategory.ANAEROBIC;
            if (((float) (((Integer) hashMap.get(Integer.parseInt(neuromuscular.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(anaerobic.code))).intValue())) / ((float) totalTime) > 0.04d) {
                return anaerobic;
            }
            WorkoutCategory vo2max = WorkoutCategory.VO2MAX;
            if (((float) (((Integer) hashMap.get(Integer.parseInt(neuromuscular.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(anaerobic.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(vo2max.code))).intValue())) / ((float) totalTime) > 0.07d) {
                return vo2max;
            }
            WorkoutCategory threshold = WorkoutCategory.THRESHOLD;
            if (((float) (((Integer) hashMap.get(Integer.parseInt(neuromuscular.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(anaerobic.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(vo2max.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(threshold.code))).intValue())) / ((float) totalTime) > 0.1d) {
                return threshold;
            }
            WorkoutCategory sweetSpot = WorkoutCategory.SWEET_SPOT;
            if (((float) (((Integer) hashMap.get(Integer.parseInt(neuromuscular.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(anaerobic.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(vo2max.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(threshold.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(sweetSpot.code))).intValue())) / ((float) totalTime) > 0.18d) {
                return sweetSpot;
            }
            WorkoutCategory tempo = WorkoutCategory.TEMPO;
            if (((float) (((Integer) hashMap.get(Integer.parseInt(neuromuscular.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(anaerobic.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(vo2max.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(threshold.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(sweetSpot.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(tempo.code))).intValue())) / ((float) totalTime) > 0.25d) {
                return tempo;
            }
            WorkoutCategory endurance = WorkoutCategory.ENDURANCE;
            // ENDURANCE needs the combined share of every zone above recovery over 30% and
            // computeTss(ftp) over 35; computeTss runs only when the share passes. A share of 0.32
            // with TSS 40 gives ENDURANCE, while the same share with TSS 35 gives RECOVERY.
            return (((float) (((Integer) hashMap.get(Integer.parseInt(neuromuscular.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(anaerobic.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(vo2max.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(threshold.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(sweetSpot.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(tempo.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(endurance.code))).intValue())) / ((float) totalTime) <= 0.3d || loadWorkout.computeTss(ftp).intValue() <= 35) ? workoutType : endurance;
        } catch (Exception e) {
            // Catching every exception here means callers always get a category, never an
            // exception.
            ActivityBoxHelper.logDebug("WorkoutUtils", "autotype error " + e);
            ErrorReporter2.getInstance().report(e);
            return workoutType;
        }
    }

    /**
     * Adds hashtag tags to workout.tags from zone time shares and returns the tags; it changes the
     * workout it is given. Unlike getAutoType, step targets are not passed through
     * SmartTargetHandler. #polarized and #torque are decided separately, while at most one of
     * #ssim, #overunder and #hitt is added; #test replaces all tags. Exceptions are reported and
     * the tags built so far are returned.
     */
    public static String tagWorkout(Workout workout) {
        try {
            // Normalizing null to empty means a workout with nothing to tag returns an empty
            // string rather than null.
            if (workout.tags == null) {
                workout.tags = "";
            }
            float powerScale = workout.category.equals(WorkoutType.WATTS) ? 100.0f / PreferencesHelper.getInstance().getFtp() : 1.0f;
            HashMap hashMap = new HashMap();
            hashMap.put(Integer.parseInt(WorkoutCategory.RECOVERY.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.ENDURANCE.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.TEMPO.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.SWEET_SPOT.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.THRESHOLD.code), 0);
            // threshold time above (1101) and below (1099) 100 percent
            hashMap.put(1101, 0);
            hashMap.put(1099, 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.THRESHOLD.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.VO2MAX.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.ANAEROBIC.code), 0);
            hashMap.put(Integer.parseInt(WorkoutCategory.NEUROMUSCULAR.code), 0);
            ArrayList binnedSteps = new ArrayList();
            if (workout.getWarmupBlocks() != null) {
                // Warmup steps are binned with their stored targets, unscaled.
                for (WorkoutStep next : workout.getWarmupBlocks()) {
                    for (int round = 0; round < next.repeat; round++) {
                        if (next.size() > 0) {
                            Iterator<WorkoutStep> it = next.iterator();
                            while (it.hasNext()) {
                                WorkoutStep next2 = it.next();
                                if (!Workout.splitAcrossZones(binnedSteps, next2)) {
                                    binnedSteps.add(next2);
                                }
                            }
                        } else if (!Workout.splitAcrossZones(binnedSteps, next)) {
                            binnedSteps.add(next);
                        }
                    }
                }
            }
            long totalTime = 0;
            // Main and extra blocks count time only, as in getAutoType.
            for (WorkoutStep workoutStep : workout.getMainBlocks()) {
                for (int round = 0; round < workoutStep.repeat; round++) {
                    if (workoutStep.size() > 0) {
                        Iterator<WorkoutStep> it2 = workoutStep.iterator();
                        while (it2.hasNext()) {
                            totalTime += it2.next().time;
                        }
                    } else {
                        totalTime += workoutStep.time;
                    }
                }
            }
            for (WorkoutStep next3 : workout.getExtraBlocks()) {
                for (int round = 0; round < next3.repeat; round++) {
                    if (next3.size() > 0) {
                        Iterator<WorkoutStep> it3 = next3.iterator();
                        while (it3.hasNext()) {
                            totalTime += it3.next().time;
                        }
                    } else {
                        totalTime += next3.time;
                    }
                }
            }
            // The guard sees only main and extra time, so a workout whose time is all in warmup
            // steps gets no tags here.
            if (totalTime > 0) {
                Iterator it4 = binnedSteps.iterator();
                // shortEfforts is cleared by any step above VO2max that lasts more than 30.
                // highCount counts the binned steps above VO2max, so split pieces count
                // separately.
                int shortEfforts = 1;
                int highCount = 0;
                while (it4.hasNext()) {
                    WorkoutStep workoutSimpleStep = (WorkoutStep) it4.next();
                    // An inRange step overwrites any existing tags with #test and stops the scan.
                    if (workoutSimpleStep.inRange) {
                        workout.tags = "#test";
                        return "#test";
                    }
                    totalTime += (long) workoutSimpleStep.time;
                    Integer zoneFor = Workout.zoneFor((int) (workoutSimpleStep.power * powerScale));
                    int intValue = ((Integer) hashMap.get(zoneFor)).intValue();
                    // Threshold time is counted twice: once in 1101 or 1099 here, and again in its
                    // own zone by the put below.
                    if (zoneFor.intValue() == Integer.parseInt(WorkoutCategory.THRESHOLD.code)) {
                        // The over/under split uses the scaled power: 102 percent goes to 1101, 98
                        // percent to 1099, and exactly 100 counts as over.
                        if (workoutSimpleStep.power * powerScale >= 100) {
                            hashMap.put(1101, Integer.valueOf(((Integer) hashMap.get(1101)).intValue() + workoutSimpleStep.time));
                        } else {
                            hashMap.put(1099, Integer.valueOf(((Integer) hashMap.get(1099)).intValue() + workoutSimpleStep.time));
                        }
                    } else if (zoneFor.intValue() > Integer.parseInt(WorkoutCategory.VO2MAX.code)) {
                        highCount++;
                        // A single hard step of 31 or more rules out #polarized, while one of
                        // exactly 30 does not.
                        if (workoutSimpleStep.time > 30) {
                            shortEfforts = 0;
                        }
                    }
                    hashMap.put(zoneFor, Integer.valueOf(intValue + workoutSimpleStep.time));
                }
                // highTime is neuromuscular plus anaerobic time, used only for the #hitt share.
                float highTime = ((float) (((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.NEUROMUSCULAR.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.ANAEROBIC.code))).intValue())) + 0.0f;
                if (shortEfforts != 0) {
                    // Tags #polarized when every hard effort is short, tempo through VO2max is
                    // under 5% of totalTime, and there are more than 3 hard steps. With totalTime = 3600, the
                    // middle zones must total under 180.
                    if ((((float) (((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.VO2MAX.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.THRESHOLD.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.SWEET_SPOT.code))).intValue() + ((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.TEMPO.code))).intValue())) * 1.0f) / ((float) totalTime) < 0.05d && highCount > 3) {
                        workout.addTag("#polarized");
                    }
                }
                // thresholdTime holds all threshold time, over and under 100 combined, since the
                // zone put adds it whatever the split.
                float thresholdTime = ((float) ((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.THRESHOLD.code))).intValue()) * 1.0f;
                float sweetSpotTime = ((float) ((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.SWEET_SPOT.code))).intValue()) * 1.0f;
                // #torque also needs the name to contain "torque" in any letter case; for example
                // 800 of 3600 in threshold and sweet spot is 22%, which is enough. A null name
                // throws here, which is caught and reported.
                if ((thresholdTime + sweetSpotTime) / ((float) totalTime) > 0.2d && workout.getName().toLowerCase().contains("torque")) {
                    workout.addTag("#torque");
                }
                float vo2maxTime = ((float) ((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.VO2MAX.code))).intValue()) * 1.0f;
                float tempoTime = ((float) ((Integer) hashMap.get(Integer.parseInt(WorkoutCategory.TEMPO.code))).intValue()) * 1.0f;
                float overTime = 1.0f * ((float) ((Integer) hashMap.get(1101)).intValue());
                float underTime = 1.0f * ((float) ((Integer) hashMap.get(1099)).intValue());
                // #ssim has two routes: a name containing "ssim" with threshold plus sweet spot
                // plus VO2max over 35%, or the else branch at the end. That second route needs
                // VO2max above 0 but below threshold plus sweet spot, and (thr + ss + 4 × vo2) / totalTime
                // over 1. For example, with totalTime = 3600, ss + thr = 3000 and vo2 = 200, (3000 + 800)
                // / 3600 = 1.06.
                if (((thresholdTime + sweetSpotTime) + vo2maxTime) / ((float) totalTime) > 0.35d && workout.getName().toLowerCase().contains("ssim")) {
                    workout.addTag("#ssim");
                } else if (vo2maxTime <= 0.0f || vo2maxTime >= thresholdTime + sweetSpotTime || (thresholdTime + sweetSpotTime + (vo2maxTime * 4.0f)) / ((float) totalTime) <= 1.0f) {
                    // #overunder needs one of the listed zone pairings, VO2max no more than
                    // threshold plus sweet spot, and those three together over 40% of totalTime.
                    if (!((thresholdTime > 0.0f && sweetSpotTime > 0.0f && underTime > 0.0f) || (sweetSpotTime > 0.0f && vo2maxTime > 0.0f) || (overTime > 0.0f && vo2maxTime > 0.0f && thresholdTime > 0.0f) || (overTime > 0.0f && underTime > 0.0f)) || vo2maxTime > thresholdTime + sweetSpotTime || (thresholdTime + sweetSpotTime + vo2maxTime) / ((float) totalTime) <= 0.4d) {
                        // #hitt needs tempo, threshold and sweet spot under 10% of totalTime and
                        // neuromuscular, anaerobic and VO2max over 14%; with totalTime 3600, 300
                        // of tempo (8.3%) and 600 of hard time (16.7%) qualify when no zone
                        // pairing holds.
                        if ((tempoTime + thresholdTime + sweetSpotTime) / ((float) totalTime) < 0.1d) {
                            float highShare = (highTime + vo2maxTime) / ((float) totalTime);
                            if (highShare > 0.14d) {
                                workout.addTag("#hitt");
                            }
                        }
                    } else {
                        workout.addTag("#overunder");
                    }
                } else {
                    // Reached when the name route for #ssim fails but the VO2max route passes.
                    workout.addTag("#ssim");
                }
            } else {
                // The tags are returned unchanged, apart from null having become empty.
                Log.w("WorkoutUtils", "duration is 0");
                return workout.tags;
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        return workout.tags;
    }

    /**
     * Looks in the standard library folder, then the user folder, then the workouts and chest
     * asset folders, and returns the first match as one string. readLine drops line breaks and
     * none are added back, so lines are joined directly. Returns an empty string when nothing is
     * found or reading fails.
     */
    public static String readWorkoutXml(Context context, Workout workout) {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        try {
            ActivityBoxHelper.logDebug("WorkoutUtils", "load workout " + workout.getFileName());
            ActivityBoxHelper.logDebug("WorkoutUtils", "search in standard library " + workout.getFileName());
            // The folder path is joined to the file name with no separator, so getVinDirPath must
            // end with one for this to point inside the folder.
            File file = new File(FileHandler.getInstance().getVinDirPath() + workout.getFileName());
            // The user folder is tried only when the standard file does not exist at all.
            if (!file.exists()) {
                ActivityBoxHelper.logDebug("WorkoutUtils", "search in customs " + workout.getFileName());
                file = new File(FileHandler.getInstance().getUserVinDirPath() + workout.getFileName());
            }
            // An empty file counts as missing, so an empty standard file sends the search to the
            // assets without trying the user folder.
            if (!file.exists() || file.length() <= 0) {
                ActivityBoxHelper.logDebug("WorkoutUtils", "searching in assets " + workout.getFileName());
                try {
                    // Only FileNotFoundException is caught so the next location is tried; other
                    // I/O errors reach the outer catch and give an empty string.
                    inputStream = context.getAssets().open(AppConstants.workoutsDir + workout.getFileName());
                } catch (FileNotFoundException unused) {
                    ActivityBoxHelper.logDebug("WorkoutUtils", workout.getFileName() + " not found in base assets");
                }
                if (inputStream == null) {
                    ActivityBoxHelper.logDebug("WorkoutUtils", "search in chest " + workout.getFileName());
                    try {
                        inputStream = context.getAssets().open(AppConstants.chestWorkoutsDir + workout.getFileName());
                    } catch (FileNotFoundException unused) {
                        ActivityBoxHelper.logDebug("WorkoutUtils", workout.getFileName() + " not found in chest");
                    }
                }
                if (inputStream == null) {
                    return "";
                }
                ActivityBoxHelper.logDebug("WorkoutUtils", "reading from assets " + workout.getFileName());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
                // Closing the reader also closes inputStream; the finally block closes it again
                // and ignores any error.
                bufferedReader.close();
                return sb.toString();
            }
            try {
                ActivityBoxHelper.logDebug("WorkoutUtils", "reading from custom " + workout.getFileName());
                inputStream = new FileInputStream(file);
                BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String readLine2 = bufferedReader2.readLine();
                    if (readLine2 == null) {
                        break;
                    }
                    sb.append(readLine2);
                }
                bufferedReader2.close();
                return sb.toString();
            } catch (FileNotFoundException unused) {
                // A file that vanishes between the exists check and opening gives an empty string,
                // since nothing was read yet.
                return sb.toString();
            }
        } catch (Exception e) {
            ActivityBoxHelper.logError("WorkoutUtils", "unable to load workout " + e);
            return "";
        } finally {
            // This runs after every return above, so an opened stream has close called on it
            // whichever path returns.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Lists .xml names, matched case-insensitively, from the standard library folder when it has
     * entries, otherwise from the workouts asset folder. Names keep the order the source returns,
     * and an IOException from the asset listing is thrown to the caller.
     */
    public ArrayList listWorkoutFiles() throws IOException {
        String[] names;
        File file = new File(FileHandler.getInstance().getVinDirPath());
        file.getAbsolutePath();
        if (file.exists() && file.list().length > 0) {
            int length = file.list().length;
            names = file.list();
        } else {
            names = this.activity.getAssets().list("workouts");
        }
        ArrayList<String> xmlNames = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if (name.toLowerCase().endsWith(".xml")) {
                xmlNames.add(name);
            }
        }
        return xmlNames;
    }

    public WorkoutBox getOrCreateWorkoutBox(String name, boolean z) {
        // z is passed only to the lookup; when nothing matches, a new record is created for the
        // name through the activity.
        WorkoutBox findWorkoutByFileName = ActivityBoxHelper.findWorkoutByFileName(name, z);
        if (findWorkoutByFileName == null) {
            ActivityBoxHelper.logDebug("WorkoutUtils", "creating workoutbox " + name);
            findWorkoutByFileName = ActivityBoxHelper.putWorkout(this.activity, name);
        }
        return findWorkoutByFileName;
    }

    public void openUrl(String name) {
        // The string is parsed as a Uri and opened with an ACTION_VIEW intent; Android throws
        // ActivityNotFoundException from startActivity when no app can handle it, and that is not
        // caught here.
        Uri parse = Uri.parse(name);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        this.activity.startActivity(intent);
    }

    public void showLoadingOnUiThread() {
        try {
            // Errors from posting to the UI thread are reported rather than thrown to the caller.
            this.activity.runOnUiThread(new UiRunnable(this, 0));
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * delayMillis is the delay in milliseconds before UiRunnable 1 runs. The highlight colors are applied at
     * once. Handler() binds to the calling thread's Looper, so this must be called from a Looper
     * thread.
     */
    public void highlightWorkoutView(int delayMillis) {
        BaseActivity baseActivity = this.activity;
        // Nothing happens when the current layout has no workoutView.
        if (baseActivity.findViewById(R.id.workoutView) != null) {
            showLoadingOnUiThread();
            try {
                // The Handler posts to the calling thread's queue, so UiRunnable 1 cannot run
                // before the color changes below finish, even with a delay of 0.
                new Handler().postDelayed(new UiRunnable(this, 1), (long) delayMillis);
                baseActivity.findViewById(R.id.workoutView).setBackgroundColor(baseActivity.getColor(R.color.selectedButtonColor));
                ((TextView) baseActivity.findViewById(R.id.nameWorkout)).setTextColor(baseActivity.getColor(R.color.selectedtextcolor));
            } catch (Exception e) {
                // A missing nameWorkout makes setTextColor throw after the background has already
                // changed; the error stops here.
                ErrorReporter2.getInstance().report(e);
            }
        }
    }

    /**
     * Scans only the user folder for .xml files, finding or creating a WorkoutBox for each, and
     * keeps boxes whose type maps to workoutCategory, or all of them when it is null. TORQUE and
     * POLARIZED also match boxes flagged by isTorque or isPolarized. On an exception the error is
     * reported and the boxes gathered so far are returned.
     */
    public ArrayList listWorkoutsByType(WorkoutCategory workoutCategory) {
        ArrayList arrayList = new ArrayList();
        try {
            File file = new File(FileHandler.getInstance().getUserVinDirPath());
            file.getAbsolutePath();
            if (file.exists() && file.list().length > 0) {
                String[] list = file.list();
                int length = file.list().length;
                for (String str : list) {
                    if (str.toLowerCase().endsWith(".xml")) {
                        // Records are created for every .xml file scanned, including those the
                        // filter then drops.
                        WorkoutBox orCreateWorkoutBox = getOrCreateWorkoutBox(str, true);
                        if (orCreateWorkoutBox != null) {
                            if (workoutCategory == null || workoutCategory.equals(WorkoutCategory.fromType(orCreateWorkoutBox.type))) {
                                arrayList.add(orCreateWorkoutBox);
                            } else if (WorkoutCategory.TORQUE.equals(workoutCategory) && orCreateWorkoutBox.isTorque()) {
                                arrayList.add(orCreateWorkoutBox);
                            } else if (WorkoutCategory.POLARIZED.equals(workoutCategory) && orCreateWorkoutBox.isPolarized()) {
                                arrayList.add(orCreateWorkoutBox);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        return arrayList;
    }
}
