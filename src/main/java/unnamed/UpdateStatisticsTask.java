/*
 * Rebuilds daily training-load statistics from cached JSON activity files as a background task.
 * updateStatistics parses each json cache file, merges activities per calendar day into
 * StatisticsBean entries, tracks personal records and pads empty days up to today.
 * buildStatisticsList then fills gaps and runs the exponentially weighted CIL, CTL, ATL and TSB
 * recurrence over the sorted days. The days are grouped into weekly history merged with plan
 * values and stored comments, saved and uploaded, and the newest values go to remote callbacks and
 * a content provider. onPreExecute and onResult run around the work, toggling the static isRunning
 * flag and handling the dialog, the delayed upload and the editor result.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.text.TextUtils;
import android.util.Log;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_Charts;
import es.zalreto.xproject.activity.Activity_Editor;
import es.zalreto.xproject.activity.Activity_Fitness;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.UserWeekHistoryBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class UpdateStatisticsTask extends CoroutineAsyncTask {

    /**
     * Set by updateStatistics to today's computed entry, or to the last list entry. Stays null
     * when the update returns early or no activity was parsed; onResult then skips the delayed
     * upload.
     */
    public StatisticsBean latestStatistics;

    /**
     * Null for the no-argument constructor, so every use checks it before calling get().
     */
    public final WeakReference activityRef;

    public final ContentResolver contentResolver;

    public final Uri statsUri;

    /**
     * True only with the activity-bound constructor, which is the only case where onPreExecute
     * creates a progress dialog.
     */
    public final boolean showProgress;

    public TaggedValue3 progressDialog;

    /**
     * Static, so it is shared by all instances: true from onPreExecute until onResult.
     */
    public static boolean isRunning;

    /**
     * Zero means not yet computed. computeInitialCtl fills it once and reuses it for the rest of
     * this task's life.
     */
    public int initialCtl;

    /**
     * When set, onResult finishes the editor activity it holds, whatever the update's outcome.
     */
    public EditorResultCallback editorCallback;

    /**
     * The reference must still hold a live BaseActivity here, because get() is cast and
     * dereferenced at once. statsUri is the "stats" path under the authority taken from resources.
     */
    public UpdateStatisticsTask(WeakReference activityRef) {

        super("UpdateStatisticsTask");
        this.activityRef = activityRef;

        contentResolver = ((BaseActivity) activityRef.get()).getContentResolver();
        Context context = (Context) activityRef.get();
        String authority = context.getString(R.string.authority_stats);
        statsUri = Uri.withAppendedPath(Uri.parse("content://" + authority), "/stats");
        showProgress = true;
    }

    /**
     * Uses the context held by PreferencesHelper. This gives no progress dialog and no activity to
     * notify in onResult.
     */
    public UpdateStatisticsTask() {

        super("UpdateStatisticsTask");
        activityRef = null;
        Context context = PreferencesHelper.getInstance().getContext();
        String authority = context.getString(R.string.authority_stats);
        statsUri = Uri.withAppendedPath(Uri.parse("content://" + authority), "/stats");
        contentResolver = PreferencesHelper.getInstance().getContext().getContentResolver();
        showProgress = false;
    }

    /**
     * Map keys are yyyyMMdd day keys in insertion order. The first key's bean seeds the
     * recurrence, and each later key may have empty days inserted before it. The same bean objects
     * from the map go into the returned list and are changed in place, so callers holding map
     * entries see the computed loads. An empty map returns an empty list.
     */
    public static ArrayList buildStatisticsList(LinkedHashMap map, int avgTss) {

        StatisticsBean prevStat;
        StatisticsBean statistics;
        ArrayList statisticsList = new ArrayList();
        String statsKey = null;
        for (int position = 0; position < map.keySet().size(); position++) {
            statsKey = ((String) map.keySet().toArray()[position]);
            prevStat = (StatisticsBean) map.get(statsKey);
            if (position > 0) {
                // fill up to 42 missing days before this one with empty entries
                Calendar cl = DateUtils.parse(statsKey, "yyyyMMdd");
                // The search starts at the day before this key. The loop ends at the first day
                // found in the map, or after 42 inserted days, so longer gaps stay partly
                // unfilled.
                cl.add(Calendar.DATE, -1);
                String prevStatsKey = DateUtils.format("yyyyMMdd", cl);
                StatisticsBean previous = (StatisticsBean) map.get(prevStatsKey);
                for (int i = 0; i < 42 && previous == null; i++) {
                    statistics = new StatisticsBean();
                    statistics.setStartDate(cl.getTimeInMillis());
                    statisticsList.add(statistics);
                    cl.add(Calendar.DATE, -1);
                    prevStatsKey = DateUtils.format("yyyyMMdd", cl);
                    previous = (StatisticsBean) map.get(prevStatsKey);
                }
            } else {
                // Only the first entry in key order is seeded: ATL and CTL get the average TSS,
                // and CIL gets the user's stored initial CIL.
                prevStat.setAtl(avgTss);
                prevStat.setCtl(avgTss);
                prevStat.setCil(PreferencesHelper.getInstance().getUser().getInitialCil());
            }
            prevStat.toString();
            statisticsList.add(prevStat);
        }
        // Gap entries are appended before the day they precede, newest first, and the map order
        // depends on file order. The recurrence needs each entry to follow its previous day, so
        // this sort, by StatisticsBean's own ordering, must come before it.
        Collections.sort(statisticsList);
        // exponentially weighted loads: 42 days for CTL/CIL, 7 days for ATL
        for (int i = 1; i < statisticsList.size(); i++) {
            statistics = (StatisticsBean) statisticsList.get(i);
            prevStat = (StatisticsBean) statisticsList.get(i - 1);
            // A NaN intensity counts as 0, and the factor is scaled by 1000. For example, IF 0.8
            // gives 800, and with a previous CIL of 700 the new CIL is 700 + 100/42 ≈ 702.4.
            float cil = Float.isNaN(statistics.getIntensityFactor()) ? 0 : (statistics.getIntensityFactor() * 1000);
            statistics.setCil(prevStat.getCil() + ((cil - prevStat.getCil()) / 42));
            // Example: previous CTL 50 and today's TSS 92 give 50 + 42/42 = 51. A previous ATL of
            // 60 gives 60 + 32/7 ≈ 64.57, so TSB ≈ 51 − 64.57 = −13.57.
            statistics.setCtl(prevStat.getCtl() + ((statistics.getTss() - prevStat.getCtl()) / 42));
            statistics.setAtl(prevStat.getAtl() + ((statistics.getTss() - prevStat.getAtl()) / 7));
            statistics.setTsb(statistics.getCtl() - statistics.getAtl());
        }
        return statisticsList;
    }

    /**
     * On the first call it takes the user's stored initial CTL if positive, otherwise avgTss. If
     * the result differs from the stored value, the user gets the new CTL and firstDate, and the
     * change goes through a database read with an update listener. Example: stored 0 and avgTss 55
     * give 55, which then differs and is saved.
     */
    public final int computeInitialCtl(int avgTss, long firstDate) {

        User user = PreferencesHelper.getInstance().getUser();
        if (initialCtl == 0) {
            if (user.getInitialCtl() > 0)
                initialCtl = user.getInitialCtl();
            else
                initialCtl = avgTss;
        }
        if (initialCtl != user.getInitialCtl()) {
            user.setInitialCtl(initialCtl);
            user.setInitialCtlTime(firstDate);
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
            User currentUser = PreferencesHelper.getInstance().getUser();
            databaseHandler.readUser(currentUser.getUuid(), new UserUpdateListener(databaseHandler, currentUser, 2), null, null);
        }
        return initialCtl;
    }

    /**
     * Any exception from the update is reported and logged and becomes FALSE. That value is what
     * onResult receives.
     */
    @Override
    public final Object doInBackground(Object[] params) {

        Boolean result;
        try {
            result = updateStatistics();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            Log.e("UpdateStatisticsTask", "error updating statistics " + e);
            result = Boolean.FALSE;
        }
        return result;
    }

    @Override
    public final void onPreExecute() {

        // Set before the background work starts; onResult clears it.
        isRunning = true;
        if (activityRef != null
                && showProgress) {
            progressDialog = new TaggedValue3((BaseActivity) activityRef.get(), 10);
        }
        // The dialog exists only when the task was built with an activity and showProgress.
        if (progressDialog != null)
            progressDialog.showProgressDialog(((BaseActivity) activityRef.get()).getString(R.string.update_statistics_task_show));
    }

    /**
     * The flag is cleared and the dialog dismissed whether or not the update succeeded.
     */
    @Override
    public final void onResult(Object result) {

        Boolean success = (Boolean) result;
        isRunning = false;
        if (progressDialog != null)
            progressDialog.dismissProgress();
        if (success) {
            if (latestStatistics != null) {
                // The Settings3 singleton is created lazily on first use.
                if (Settings3.instance == null)
                    Settings3.instance = new Settings3(16);
                Settings3 settings3 = Settings3.instance;
                StatisticsBean currentStatistics = latestStatistics;
                try {
                    settings3.statistics = currentStatistics;
                    Handler currentHandler = (Handler) settings3.handler;
                    DispatchRunnable4 uploadRunnable = (DispatchRunnable4) settings3.uploadRunnable;
                    // Any pending post of the upload runnable is removed first, so updates that
                    // follow each other quickly lead to one run 10 seconds after the last one.
                    currentHandler.removeCallbacks(uploadRunnable);
                    currentHandler.postDelayed(uploadRunnable, 10000L);
                } catch (Exception e) {
                    ErrorLogger.logError(e, "unable to set bean ", "UploadStatisticsTask");
                }
            }
            PreferencesHelper.getInstance().setLastStatisticsUpdate();
            // Only a live, non-finishing fitness or charts screen is told that the data was
            // loaded.
            Object activity = this.activityRef != null ? this.activityRef.get() : null;
            if (activity != null && !((BaseActivity) activity).isFinishing()
                    && (activity instanceof Activity_Fitness
                    || activity instanceof Activity_Charts)) {
                ((BaseActivity) activity).onDataLoaded();
            }
        }
        // The editor is finished with RESULT_OK and the file name even when the update
        // failed.
        if (editorCallback != null) {
            Intent result2 = new Intent();
            result2.putExtra("FILENAME", ((Activity_Editor) editorCallback.activity).fitBean.getFileName());
            result2.putExtra("NAME", ((Activity_Editor) editorCallback.activity).fitBean.getName());
            ((Activity_Editor) editorCallback.activity).setResult(Activity.RESULT_OK, result2);
            ((Activity_Editor) editorCallback.activity).finish();
        }
    }

    /**
     * Runs a fresh task through the no-argument constructor, so there is no dialog and no activity
     * to notify.
     */
    public static void startUpdate() {

        ActivityBoxHelper.log("UpdateStatisticsTask", "doIt");
        Vin.resumeReady = true;
        new UpdateStatisticsTask().execute2(new String[0]);
    }

    /**
     * Synchronized on this instance, so it only serializes calls on the same task object. Returns
     * false without a user UUID or with no cache files. Otherwise it returns true, even if no file
     * parsed.
     */
    public final synchronized boolean updateStatistics() {

        int tss;
        Gson gson = (Gson) FitParser.getInstance().gson;
        if (TextUtils.isEmpty(PreferencesHelper.getInstance().getUuid())) {
            ActivityBoxHelper.logWarning("UpdateStatisticsTask", "userUUid is null");
            return false;
        }
        ArrayList cacheFiles = FileHandler.getInstance().listCacheFiles();
        if (cacheFiles.isEmpty()) {
            return false;
        }
        FileHandler.getInstance().getClass();
        // The order of this sort decides which activities count toward the 42-sample TSS average
        // below and the insertion order of the day map.
        Collections.sort(cacheFiles, new NodeComparator(6));
        LinkedHashMap statisticsMap = new LinkedHashMap();
        Calendar gmtNow = Calendar.getInstance();
        // dateMin starts at now so that any earlier activity lowers it. A dateMax still at 0 after
        // the loop means nothing parsed, and all later work is skipped.
        long dateMin = gmtNow.getTimeInMillis();
        long dateMax = 0;
        RecordsBean records = RecordsBean.getInstance();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        long oneYearBefore = c.getTimeInMillis();
        boolean updateRecords = false;
        Iterator iter = cacheFiles.iterator();
        int avgSum = 0;
        int avg = 0;
        // Example: a weight of 70 gives (70 + 10) × 2 × 9.8 = 1568. The ascent estimate below then
        // turns 200 W average over 3600 s into 200 × 3600 / 1568 ≈ 459.
        float cda = ((PreferencesHelper.getInstance().getUser().getWeight() + 10.0F) * 2.0F * 9.8F);
        while (iter.hasNext()) {
            File next = (File) iter.next();
            BufferedReader br = null;
            try {
                // Non-json files are skipped. The continue still runs the finally block, with br
                // still null.
                if (!"json".equals(FileNames.getExtension(next.getName()))) {
                    continue;
                }
                br = new BufferedReader(new FileReader(next));
                FitBean fitBean = (FitBean) gson.fromJson(br, TypeToken.get(FitBean.BEAN_TYPE));
                long dateCreated = fitBean.getTimeCreated();
                // Moving time is preferred; elapsed time is used when moving time is missing.
                long time = fitBean.getTotalMovingTime() == null ? fitBean.getTotalElapsedTime().longValue() : fitBean.getTotalMovingTime().longValue();
                int calories = fitBean.getCalories();
                long distance = fitBean.getDistance().longValue();
                // without recorded ascent, estimate it from the average power
                int ascend = fitBean.getTotalAscent() > 0 ? fitBean.getTotalAscent() : fitBean.getAvgPowerNullSafe() > 0 && cda > 0F ? Float.valueOf(fitBean.getAvgPowerNullSafe() * time / cda).intValue() : 0;
                if (fitBean.getEstimatedTssNullSafe() > 0) {
                    // Only the first 42 activities with positive TSS, in the sorted file order,
                    // enter the average.
                    if (avg < 42) {
                        avgSum += fitBean.getEstimatedTssNullSafe();
                        avg++;
                    }
                }
                fitBean.getName();
                String dateFitKey = DateUtils.format("yyyy/MM/dd", DateUtils.toCalendar(dateCreated));
                tss = fitBean.getEstimatedTssNullSafe();
                float iff = fitBean.getIntensityFactor() != null ? fitBean.getIntensityFactor() : 0;

                // The call comes first in the expression so that records are checked for every
                // parsed file, even older than a year, after updateRecords is already true.
                updateRecords = updateRecordsFromFit(records, fitBean) || updateRecords;
                String dateStatsKey = DateUtils.format("yyyyMMdd", DateUtils.toCalendar(dateCreated));
                StatisticsBean stat;
                if (!statisticsMap.containsKey(dateStatsKey)) {
                    // A day opens a new entry only if the activity is newer than one year ago. An
                    // existing day's entry is merged below without that check.
                    if (dateCreated > oneYearBefore) {
                        stat = new StatisticsBean();
                        stat.setTss(tss);
                        stat.setIntensityFactor(iff);
                        stat.setTime(time);
                        stat.setAscend(ascend);
                        stat.setCalories(calories);
                        stat.setDistance(distance);
                        stat.setStartDate(dateCreated);
                        statisticsMap.put(dateStatsKey, stat);
                        stat.getTss();
                    }
                } else {
                    stat = (StatisticsBean) statisticsMap.get(dateStatsKey);
                    stat.setTss(stat.getTss() + tss);
                    if (!Float.isNaN(stat.getIntensityFactor()))
                        stat.setIntensityFactor((stat.getIntensityFactor() * stat.getTime() + iff * time) / (stat.getTime() + time));
                    else
                        stat.setIntensityFactor(iff);
                    stat.setTime(stat.getTime() + time);
                    stat.setAscend(stat.getAscend() + ascend);
                    stat.setCalories(stat.getCalories() + calories);
                    stat.setDistance(stat.getDistance() + distance);
                    stat.getTss();
                }
                // The date range also covers activities older than a year. So dateMin can predate
                // every map entry, and dateMax can be a day with no entry.
                if (dateCreated > dateMax) {
                    dateMax = dateCreated;
                }
                if (dateMin > dateCreated) {
                    dateMin = dateCreated;
                }
            } catch (Exception e) {
                // A file that fails to parse is logged and skipped; the remaining files still
                // count.
                Log.e("UpdateStatisticsTask", "error " + e);
            } finally {
                try {
                    if (br != null)
                        br.close();
                } catch (Exception e) {
                }
            }
        }
        // With no positive-TSS activity, avgSum is 0, so the average is 0.
        if (avg > 0)
            tss = avgSum / avg;
        else
            tss = avgSum;
        StatisticsBean statisticsBean = null;
        StatisticsBean statisticsBean2 = null;
        if (dateMax > 0) {
            Calendar today = DateUtils.clearTime(Calendar.getInstance());
            Calendar cal = DateUtils.clearTime(DateUtils.toCalendar(dateMax));
            // Adds one zero-TSS entry per day after the last activity, through today. Example:
            // last activity Monday, today Thursday: Tuesday and Wednesday are added, then Thursday
            // stops the loop. statisticsBean ends as Wednesday and statisticsBean2 as Thursday. If
            // the last activity was yesterday, statisticsBean stays null.
            if (!DateUtils.isSameDay(cal, today)) {
                String sdate = DateUtils.format("yyyy/MM/dd", cal);
                sdate = DateUtils.format("yyyy/MM/dd", today);
                // add empty days from the last activity until today
                while (true) {
                    cal.add(Calendar.DATE, 1);
                    StatisticsBean dayStatistics = new StatisticsBean();
                    dayStatistics.setStartDate(cal.getTimeInMillis());
                    dayStatistics.setTss(0);
                    dayStatistics.setIntensityFactor(0);
                    String statsKey = DateUtils.format("yyyyMMdd", cal);
                    statisticsMap.put(statsKey, dayStatistics);
                    if (cal.before(today)) {
                        statisticsBean2 = dayStatistics;
                    } else {
                        statisticsBean = statisticsBean2;
                        statisticsBean2 = dayStatistics;
                        break;
                    }
                }
            } else {
                statisticsBean = null;
            }

            // The seed CTL comes from the average TSS, and the earliest activity date is stored
            // with it on the user.
            ArrayList<StatisticsBean> statisticsList = UpdateStatisticsTask.buildStatisticsList(statisticsMap, computeInitialCtl(tss, dateMin));
            if (statisticsBean2 == null) {
                latestStatistics = (StatisticsBean) statisticsList.get(statisticsList.size() - 1);
            } else {
                // The padded entry is the same object the recurrence filled in, so it carries
                // today's computed loads.
                latestStatistics = statisticsBean2;
            }
            // With no filled day before today, the second-from-last entry, yesterday, stands in as
            // the previous statistics. Lists of two or fewer entries publish none.
            if (statisticsBean == null && statisticsList.size() > 2) {
                statisticsBean = (StatisticsBean) statisticsList.get(statisticsList.size() - 2);
            }
            publishStatistics(statisticsBean);

            UserWeekHistoryBox userWeekHistoryBox = new UserWeekHistoryBox();
            WeekHistoryBeanBox weekHistoryBeanBox = new WeekHistoryBeanBox();
            // This relies on the sorted order: consecutive days with the same week start share one
            // box. A datetime of 0 marks a box not yet started.
            for (StatisticsBean sb : statisticsList) {
                long monday = DateUtils.weekStart(sb.getStartDate());
                if (weekHistoryBeanBox.getDatetime() == 0)
                    weekHistoryBeanBox.setDatetime(monday);
                else if (weekHistoryBeanBox.getDatetime() != monday) {
                    userWeekHistoryBox.add(weekHistoryBeanBox);
                    weekHistoryBeanBox = new WeekHistoryBeanBox();
                    weekHistoryBeanBox.setDatetime(monday);
                }
                // Load values are overwritten each day, so a week keeps its last day's ATL, CTL
                // and TSB. TSS, distance, ascent, calories and time are summed.
                weekHistoryBeanBox.setAtl((int) sb.getAtl());
                weekHistoryBeanBox.setCtl((int) sb.getCtl());
                weekHistoryBeanBox.setTsb((int) sb.getTsb());
                weekHistoryBeanBox.setTss(weekHistoryBeanBox.getTss() + sb.getTss());
                weekHistoryBeanBox.setDistance(weekHistoryBeanBox.getDistance() + sb.getDistance());
                weekHistoryBeanBox.setAscend(weekHistoryBeanBox.getAscend() + sb.getAscend());
                weekHistoryBeanBox.setCalories(weekHistoryBeanBox.getCalories() + sb.getCalories());
                weekHistoryBeanBox.setTime(weekHistoryBeanBox.getTime() + sb.getTime());
            }
            // The last week is added here, because the loop only adds a week when the next one
            // starts.
            userWeekHistoryBox.add(weekHistoryBeanBox);
            UserWeekHistoryBox userWeekHistoryBox2 = new UserWeekHistoryBox();
            AbstractCollection<WeekHistoryBeanBox> oldWeeks = userWeekHistoryBox2.getLocalData();
            PlanHelper planHelper = new PlanHelper(PreferencesHelper.getInstance().getContext(), PreferencesHelper.getInstance().getSettings().getPlanFile());
            planHelper.loadPlan(false, false);
            // keep planned values and comments of the stored weeks
            for (WeekHistoryBeanBox oldWeek : oldWeeks) {
                PlanWeek week = planHelper.getWeekPlan(oldWeek.getDatetime());
                for (WeekHistoryBeanBox newWeek : userWeekHistoryBox) {
                    if (newWeek.getDatetime() == oldWeek.getDatetime()) {
                        // A week found in the loaded plan supplies the planned values; otherwise
                        // the stored week's planned values are kept. Comments are always carried
                        // over.
                        if (week != null) {
                            newWeek.setPlanedTss(week.tss);
                            newWeek.setPlanedTime(week.time.intValue());
                        } else {
                            newWeek.setPlanedTime(oldWeek.getPlanedTime());
                            newWeek.setPlanedTss(oldWeek.getPlanedTss());
                        }
                        newWeek.setComments(oldWeek.getComments());
                        break;
                    }
                }
            }
            userWeekHistoryBox.save();
            SessionSyncHelper.getInstance().uploadWeekHistory(userWeekHistoryBox);
            try {
                // Runs asynchronously; a failure while starting it is reported only, and the
                // method still returns true.
                ObjectBoxManager.database.runInTxAsync(new DispatchRunnable4(statisticsList, 10), null);
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
            // Records are stamped, saved and uploaded only when at least one of them improved.
            if (updateRecords) {
                records.setTimestamp(Calendar.getInstance().getTimeInMillis());
                records.save();
                SessionSyncHelper.getInstance().uploadRecords(records);
            }
            FileHandler.getInstance().getStatisticsFile().delete();

        }
        return true;
    }

    /**
     * Checks nine record metrics. A strictly greater value replaces the record and stamps it with
     * the activity's creation time; a tie keeps the older record. Example: a stored value of 300
     * and a new 300 changes nothing, while 305 replaces it. Returns whether any record changed.
     */
    public static boolean updateRecordsFromFit(RecordsBean records, FitBean fitBean) {
        boolean updateRecords = false;
        if (fitBean.getVomax() > records.getVomax().getValue()) {
            records.getVomax().setValue(fitBean.getVomax());
            records.getVomax().setTimestamp(fitBean.getTimeCreated());
            updateRecords = true;
        }
        if (fitBean.getBme() > records.getBme().getValue()) {
            records.getBme().setValue(fitBean.getBme());
            records.getBme().setTimestamp(fitBean.getTimeCreated());
            updateRecords = true;
        }
        if (fitBean.getB5me() > records.getB5me().getValue()) {
            records.getB5me().setValue(fitBean.getB5me());
            records.getB5me().setTimestamp(fitBean.getTimeCreated());
            updateRecords = true;
        }
        if (fitBean.getB20me() > records.getB20me().getValue()) {
            records.getB20me().setValue(fitBean.getB20me());
            records.getB20me().setTimestamp(fitBean.getTimeCreated());
            updateRecords = true;
        }
        if (fitBean.getB60me() > records.getB60me().getValue()) {
            records.getB60me().setValue(fitBean.getB60me());
            records.getB60me().setTimestamp(fitBean.getTimeCreated());
            updateRecords = true;
        }
        if (fitBean.getB120me() > records.getB120me().getValue()) {
            records.getB120me().setValue(fitBean.getB120me());
            records.getB120me().setTimestamp(fitBean.getTimeCreated());
            updateRecords = true;
        }
        if (fitBean.getB180me() > records.getB180me().getValue()) {
            records.getB180me().setValue(fitBean.getB180me());
            records.getB180me().setTimestamp(fitBean.getTimeCreated());
            updateRecords = true;
        }
        if (fitBean.getB240me() > records.getB240me().getValue()) {
            records.getB240me().setValue(fitBean.getB240me());
            records.getB240me().setTimestamp(fitBean.getTimeCreated());
            updateRecords = true;
        }
        if (fitBean.getB300me() > records.getB300me().getValue()) {
            records.getB300me().setValue(fitBean.getB300me());
            records.getB300me().setTimestamp(fitBean.getTimeCreated());
            updateRecords = true;
        }
        return updateRecords;
    }


    /**
     * latestStatistics must be non-null, since it is dereferenced on both paths. When
     * InsetsTypes.isKaroo() is true, the CTL, truncated to an int, is sent as a string in a bundle
     * to every registered callback. The content provider then always gets the latest values.
     */
    public final void publishStatistics(StatisticsBean previousStatistics) {

        if (InsetsTypes.isKaroo()) {
            int ctl = (int) latestStatistics.getCtl();
            VinappServiceStub registry = VinappServiceStub.instance;
            if (registry != null) {
                RemoteCallbackList callbacks = registry.callbacks;
                if (callbacks.getRegisteredCallbackCount() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ctl", String.valueOf(ctl));
                    try {
                        // From API 26 the registered items are read directly. Older levels must
                        // use a beginBroadcast and finishBroadcast pair, and the finally block
                        // closes that pair even when a callback throws.
                        if (Build.VERSION.SDK_INT >= 26) {
                            int count = callbacks.getRegisteredCallbackCount();
                            for (int i = 0; i < count; i++) {
                                ((StatsCallbackInterface) callbacks.getRegisteredCallbackItem(i)).onStatsChanged(bundle);
                            }
                        } else {
                            int broadcastCount = callbacks.beginBroadcast();
                            try {
                                for (int j = 0; j < broadcastCount; j++) {
                                    ((StatsCallbackInterface) callbacks.getBroadcastItem(j)).onStatsChanged(bundle);
                                }
                            } finally {
                                callbacks.finishBroadcast();
                            }
                        }
                    } catch (Exception e) {
                        // A failing callback is logged and the rest of the loop is dropped, but
                        // the content provider insert below still runs.
                        String tag = registry.tag;
                        ActivityBoxHelper.writeLog(6, tag, "notifyCallbacks", e);
                        Log.e(tag, "notifyCallbacks", e);
                    }
                }
            }
        }
        if (contentResolver != null) {
            ContentValues values = new ContentValues();
            // Previous values are included only when a previous day was found. With two or fewer
            // list entries and no padded day, only the latest values are sent.
            if (previousStatistics != null) {
                values.put("PREV_TSB", previousStatistics.getTsb());
                values.put("PREV_ATL", previousStatistics.getAtl());
                values.put("PREV_CTL", previousStatistics.getCtl());
            }
            values.put("STATUS", "FINISHED");
            values.put("TSB", latestStatistics.getTsb());
            values.put("ATL", latestStatistics.getAtl());
            values.put("CTL", latestStatistics.getCtl());
            values.put("CIL", latestStatistics.getCil());
            // TITLE carries the entry's start time in milliseconds.
            values.put("TITLE", latestStatistics.getStartDate());
            contentResolver.insert(statsUri, values);
        }
    }
}
