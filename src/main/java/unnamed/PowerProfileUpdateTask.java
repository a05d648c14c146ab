/*
 * Runs one of two background jobs, chosen by mode at construction. Mode 0 reads a GPX altimetry
 * file through an AltimetryBuilder, fills in a missing author from the current user and saves it,
 * then hands the result to the activity or shows an error. Mode 1 rebuilds the power profile from
 * the cached activity files, downloading an activity again when it lacks a profile but matches a
 * stored record, then saves the profile, refreshes the best-effort records and syncs it. Each
 * lifecycle callback switches on mode, and the fields context, gpxParser and lastError hold
 * different types in each mode.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

import com.teldarix.stravazpot.common.api.StravaConfig;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

public final class PowerProfileUpdateTask extends CoroutineAsyncTask {
    /**
     * Created in onPreExecute only when a context exists and showProgress is set; otherwise it
     * stays null.
     */
    public TaggedValue3 progressDialog;
    /**
     * A BaseActivity, or null, in mode 0, and a WeakReference to one in mode 1; each mode casts it
     * back to its own type.
     */
    public final Object context;
    /**
     * The AltimetryBuilder in mode 0; in mode 1 downloadAndConvert sets it to the repository used
     * for stream lookups.
     */
    public Object gpxParser;
    /**
     * In mode 0 the exception caught by doInBackground1, which is appended to the error message;
     * in mode 1 downloadAndConvert stores a repository here and uses it for activity lookups.
     */
    public Object lastError;
    public final boolean showProgress;
    public final int mode;

    /**
     * Mode 0 with a callback that is cast to BaseActivity, so it must be one; z decides whether a
     * progress dialog is shown.
     */
    public PowerProfileUpdateTask(AltimetryBuilder altimetryBuilder, ViewCallbacks callback, boolean z) {
        super("GpxHandler");
        this.mode = 0;
        this.gpxParser = altimetryBuilder;
        this.context = (BaseActivity) callback;
        this.showProgress = z;
    }

    /**
     * Mode 0 without an activity: no dialog is created and onResult1 returns at once, so the file
     * is only parsed and saved.
     */
    public PowerProfileUpdateTask(AltimetryBuilder altimetryBuilder) {
        super("GpxHandler");
        this.mode = 0;
        this.gpxParser = altimetryBuilder;
        this.context = null;
        this.showProgress = true;
    }

    /**
     * Mode 1; the activity is held weakly and read through get() in each UI callback.
     */
    public PowerProfileUpdateTask(WeakReference<BaseActivity> context) {
        super("UpdatePowerProfileTask");
        this.mode = 1;
        ActivityBoxHelper.logInfo("UpdatePowerProfileTask", "UpdatePowerProfileTask with context");
        this.context = context;
        this.showProgress = true;
    }

    /**
     * Returns whichever has the higher value: the stored record or the profile's record at the
     * same elapsed time. On a tie the stored record is returned. A null record, or one whose value
     * is not above zero, comes back unchanged with no lookup. Example: stored 250 at elapsed 300
     * against a profile value of 270 returns the profile record; against 240 it returns the stored
     * one.
     */
    public static RecordBox pickBetterRecord(RecordBox existingRecord, PowerProfileBeanBox profile) {
        if (existingRecord == null || !(existingRecord.getValue() > 0.0f)) {
            return existingRecord;
        }
        RecordBox profileRecord = profile.getByElapsed(existingRecord.getElapsed());
        if (profileRecord != null && existingRecord.getValue() < profileRecord.getValue()) {
            return profileRecord;
        }
        return existingRecord;
    }

    /**
     * Passes each of the ten best-effort slots of the shared RecordsBean through pickBetterRecord,
     * then checks a VO2max estimate from the profile entry at elapsed 360, stamps the time and
     * saves. Any exception is reported and swallowed, so a failure before save leaves the changes
     * unsaved.
     */
    public static void updateStatistics(PowerProfileBeanBox profile) {
        try {
            RecordsBean records = RecordsBean.getInstance();

            records.setB6se(pickBetterRecord(records.getB6se(), profile));
            records.setB30se(pickBetterRecord(records.getB30se(), profile));
            records.setBme(pickBetterRecord(records.getBme(), profile));
            records.setB5me(pickBetterRecord(records.getB5me(), profile));
            records.setB20me(pickBetterRecord(records.getB20me(), profile));
            records.setB60me(pickBetterRecord(records.getB60me(), profile));
            records.setB120me(pickBetterRecord(records.getB120me(), profile));
            records.setB180me(pickBetterRecord(records.getB180me(), profile));
            records.setB240me(pickBetterRecord(records.getB240me(), profile));
            records.setB300me(pickBetterRecord(records.getB300me(), profile));

            RecordBox sixMinRecord = profile.getByElapsed(360L);
            if (sixMinRecord != null) {
                float vo2max = RecordsBean.getVo2MaxEstimation(sixMinRecord.getValue());
                // The estimate replaces the stored VO2max, together with the source record's
                // timestamp, only when it is higher.
                if (vo2max > records.getVomax().getValue()) {
                    records.getVomax().setTimestamp(sixMinRecord.getTimestamp());
                    records.getVomax().setValue(vo2max);
                }
            }

            records.setTimestamp(Calendar.getInstance().getTimeInMillis());
            records.save();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Fetches the activity and its streams for fitBean's activity ID, exports them, and returns
     * the json file named by the activity's start key. The two repositories share one config built
     * with disabled set, and they are created only while lastError is still null.
     */
    public File downloadAndConvert(FitBean fitBean) {
        if (lastError == null) {
            StravaConfigBuilder clientBuilder = StravaClientFactory.createOptions();
            clientBuilder.disabled = true;
            StravaConfig config = clientBuilder.build().buildStravaConfig();
            gpxParser = new ActivityRepository(config);
            lastError = new ActivityRepository(config);
        }

        // DOWNLOADING and PROCESING are the exact keys that onProgressUpdate compares in mode 1 to
        // choose the dialog message.
        this.executeAsync(new String[]{"DOWNLOADING", fitBean.getName()});
        es.zalreto.xproject.strava.activity.model.Activity stravaActivity =
                ((ActivityRepository) lastError).getActivityById(fitBean.getActivityID()).execute();
        ActivityStreamSource streamSource = ((ActivityRepository) gpxParser).getStreamSource(fitBean.getActivityID());
        this.executeAsync(new String[]{"PROCESING", fitBean.getName()});

        StravaHelper.getSharedInstance().exportActivityToFit(null, stravaActivity, streamSource);

        // Deletes any file stored under the activity's external ID; the file returned is the one
        // named by the start key.
        File tempFile = FileHandler.getInstance().getJsonFileByName(stravaActivity.getExternalID());
        if (tempFile.exists()) {
            tempFile.delete();
        }

        File resultFile = FileHandler.getInstance().getJsonFileByName(
                StravaHelper.getSharedInstance().activityStartKey(stravaActivity));

        // When the start-key name differs from the file the FitBean came from, that older json
        // file is deleted, so only the start-key file remains.
        if (!resultFile.getName().equals(fitBean.getFileName())) {
            FileHandler.getInstance().getJsonFileByName(fitBean.getFileName()).delete();
        }

        return resultFile;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (mode) {
            case 0:
                // Any mode other than 0 runs the power profile job.
                return doInBackground1((String[]) objArr);
            default:
                return doInBackground2((String[]) objArr);
        }
    }

    /**
     * Returns TRUE after the altimetry file is read and saved, or FALSE with the exception kept in
     * lastError for onResult1.
     */
    private Object doInBackground1(String[] strArr) {
        AltimetryBuilder altimetryBuilder = (AltimetryBuilder) this.gpxParser;
        try {
            altimetryBuilder.readAltimetryFile();

            // A missing author name or UUID is taken from the current user before saving.
            if (altimetryBuilder.author == null) {
                altimetryBuilder.author = PreferencesHelper.getInstance().getUser().getName();
            }

            if (altimetryBuilder.authorUuid == null) {
                altimetryBuilder.authorUuid = PreferencesHelper.getInstance().getUser().getUuid();
            }

            altimetryBuilder.saveAltimetryXml();
            return Boolean.TRUE;
        } catch (Exception e) {
            ErrorLogger.logError(e, e, "parseFile GPX error: ", "GpxHandler");
            this.lastError = e;
            return Boolean.FALSE;
        }
    }

    /**
     * Returns TRUE once the rebuilt profile is saved and synced, and FALSE when there are no cache
     * files or an error escapes the per-file handling.
     */
    private Object doInBackground2(String[] strArr) {
        Boolean bool;
        try {
            ActivityBoxHelper.logInfo("UpdatePowerProfileTask", "updatePowerProfile");
            ArrayList cacheFiles = FileHandler.getInstance().listCacheFiles();
            // With no cache files nothing is reset, so the stored profile keeps its old values.
            if (cacheFiles.isEmpty()) {
                bool = Boolean.FALSE;
            } else {
                ArrayList recordTimestamps = RecordsBean.getInstance().getRecordsTimestamp();
                PowerProfileBeanBox profile = PowerProfileBeanBox.getInstance();
                // The profile is cleared and re-initialised before the scan, so its maxima come
                // only from the files read in this run.
                PowerProfileBeanBox.truncate();
                profile.init();

                for (Object obj : cacheFiles) {
                    File file = (File) obj;
                    try {
                        FileHandler fileHandler = FileHandler.getInstance();
                        String fileName = file.getName();
                        // getClass has no effect here except to throw NullPointerException if
                        // getInstance returned null.
                        fileHandler.getClass();

                        // A cache entry without the json extension is replaced by the json file of
                        // the same name; that file is skipped if it does not exist.
                        if (!"json".equals(FileNames.getExtension(fileName))) {
                            file = FileHandler.getInstance().getJsonFileByName(file.getName());
                        }

                        if (file.exists()) {
                            FitBean fitBean = FitParser.getInstance().parse(file, true);
                            fitBean.loadPowerProfileBox();

                            // An activity that has average power, an activity ID and a creation
                            // time among the record timestamps, but no parsed profile, is
                            // downloaded again and parsed again, so activities tied to records
                            // still feed the profile.
                            if (fitBean.getPowerProfile() == null
                                    && fitBean.getAvgPowerNullSafe() > 0
                                    && fitBean.hasStravaActivityID()
                                    && recordTimestamps.contains(DateUtils.toTimestampKey(fitBean.getTimeCreated()))) {
                                File jsonFile = this.downloadAndConvert(fitBean);
                                fitBean = FitParser.getInstance().parse(jsonFile, true);
                                fitBean.loadPowerProfileBox();
                            }

                            // Only a non-empty profile whose first value is above zero is merged.
                            if (fitBean.getPowerProfile() != null && !fitBean.getPowerProfile().isEmpty()
                                    && fitBean.getPowerProfile().get(0).getValue() > 0.0f) {
                                int i = 0;
                                // Walks both lists up to the shorter length and matches each file
                                // entry to the profile entry with the same elapsed time, not the
                                // same index. Example: a file entry at elapsed 60 with value 310,
                                // against a profile value of 290, overwrites the timestamp with
                                // the file's creation time, the value with 310, and copies wkg.
                                while (i < fitBean.getPowerProfile().size() && i < profile.size()) {
                                    RecordBox fitRecord = fitBean.getPowerProfile().get(i++);
                                    RecordBox profileRecord = profile.getByElapsed(fitRecord.getElapsed());

                                    if (fitRecord.getValue() > profileRecord.getValue()) {
                                        profileRecord.setTimestamp(fitBean.getTimeCreated());
                                        profileRecord.setValue(fitRecord.getValue());
                                        profileRecord.setWkg(fitRecord.getWkg());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failing file is reported and skipped, and the scan goes on with the
                        // rest.
                        ErrorReporter2.getInstance().report(e);
                    }
                }

                // Saving comes before updateStatistics and the sync, and both of them read the
                // rebuilt profile.
                profile.save();
                PowerProfileUpdateTask.updateStatistics(profile);
                SessionSyncHelper.getInstance().updatePowerProfile(profile, true);
                bool = Boolean.TRUE;
            }
        } catch (Exception e) {
            ErrorReporter.logError(e, e, "error updating statistics ", "UpdatePowerProfileTask");
            bool = Boolean.FALSE;
        }
        return bool;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.mode) {
            case 0:
                this.onResult1((Boolean) result);
                break;
            default:
                this.onResult2((Boolean) result);
                break;
        }
    }

    /**
     * Does nothing, not even dismissing the dialog, when there is no activity or it is finishing.
     * On success the activity, cast to ViewCallbacks, loads the altimetry file; on failure it
     * shows a message built from the file name and lastError.
     */
    private void onResult1(Boolean success) {
        BaseActivity activity = (BaseActivity) this.context;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AltimetryBuilder altimetryBuilder = (AltimetryBuilder) this.gpxParser;
        if (success) {
            ((ViewCallbacks) activity).loadGpxFile(altimetryBuilder.altimetryFile);
        } else {
            String errorMsg = String.format(activity.getString(R.string.workout_filter_error), altimetryBuilder.gpxFileName)
                    + "\n" + lastError;
            DialogHelper.showMessage(activity, errorMsg);
        }

        // Errors while dismissing the dialog are only logged.
        try {
            if (this.showProgress) {
                this.progressDialog.dismissProgress();
            }
        } catch (Exception e) {
            Log.e("DownloadFile", "Update error! " + e.getMessage());
        }
    }

    /**
     * Only on success with a live activity does it show the completion message and recreate the
     * activity; the dialog is dismissed either way.
     */
    private void onResult2(Boolean success) {
        Reference contextRef = (Reference) this.context;

        if (success && contextRef.get() != null && !((BaseActivity) contextRef.get()).isFinishing()) {
            DialogHelper.showMessage((Activity) contextRef.get(),
                    ((BaseActivity) contextRef.get()).getString(R.string.speed4_power_message));
            ((BaseActivity) contextRef.get()).recreate();
        }

        if (progressDialog != null) {
            progressDialog.dismissProgress();
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                onPreExecute1();
                break;
            default:
                onPreExecute2();
                break;
        }
    }

    private void onPreExecute1() {
        BaseActivity activity = (BaseActivity) this.context;
        if (activity != null && this.showProgress) {
            this.progressDialog = new TaggedValue3((KeyEvent.Callback) activity, 10);
            this.progressDialog.showProgressDialog(activity.getString(R.string.power_profile_update_task_progress_dialog));
        }
    }

    /**
     * The dialog is built only when a context reference exists and showProgress is set, and
     * showProgress is always true in mode 1.
     */
    private void onPreExecute2() {
        Reference contextRef = (Reference) this.context;
        if (contextRef != null && this.showProgress) {
            this.progressDialog = new TaggedValue3((KeyEvent.Callback) ((BaseActivity) contextRef.get()), 10);
        }
        if (this.progressDialog != null) {
            this.progressDialog.showProgressDialog(((BaseActivity) contextRef.get()).getString(R.string.update_statistics_task_show));
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {
        switch (mode) {
            case 1:
                String[] progressValues = (String[]) values;
                super.onProgressUpdate(progressValues);
                Reference contextRef = (Reference) this.context;
                if ("DOWNLOADING".equals(progressValues[0])) {
                    progressDialog.setProgressMessage(String.format(
                            ((BaseActivity) contextRef.get()).getString(R.string.power_profile_update_task_progress_message_511), progressValues[1]));
                } else if ("PROCESING".equals(progressValues[0])) {
                    progressDialog.setProgressMessage(String.format(
                            ((BaseActivity) contextRef.get()).getString(R.string.power_profile_update_task_progress_message), progressValues[1]));
                }
                break;
            case 0:
            default:
                super.onProgressUpdate(values);
                break;
        }
    }
}
