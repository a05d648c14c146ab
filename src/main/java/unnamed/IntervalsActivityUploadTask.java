/*
 * Uploads an activity's FIT file to Intervals.icu through Retrofit as a multipart form with file,
 * name and description parts. onPreExecute shows progress. doWork performs the upload and returns
 * whether the server gave back an id. onResult passes that boolean to handleResult. handleResult
 * records the sync state in FileHandler and shows a dialog while the activity is still open. It
 * then either starts a Strava upload for the same item or, after a successful upload, deletes the
 * FIT file. uploadStatus links doWork to handleResult.
 */
package unnamed;

import retrofit2.Response;
import retrofit2.Retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;

import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.intervals.activity.rest.IntervalsActivityRest;
import es.zalreto.xproject.intervals.model.IntervalsUploadStatus;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import es.zalreto.xproject.R;

public final class IntervalsActivityUploadTask extends VinBaseTask {

    /**
     * When true and the activity is still open, handleResult navigates back unless a Strava upload
     * follows.
     */
    public boolean notifyActivity;

    /**
     * The activity can be collected while the upload runs, so handleResult checks for null; the
     * constructor dereferences it without a check, so it must be alive then.
     */
    public final WeakReference<BaseActivity> activityRef;
    public final FitHandler activityItem;
    public final boolean uploadToStrava;
    public final String defaultName;
    public IntervalsUploadStatus uploadStatus;

    public IntervalsActivityUploadTask(WeakReference<BaseActivity> ref, FitHandler activityItem, boolean uploadToStrava) {
        super(ref.get());
        activityRef = ref;
        this.activityItem = activityItem;
        defaultName = ref.get().getString(R.string.vin_activity_message);
        notifyActivity = true;
        // Fixed at construction: Strava runs only if asked for, online at that moment and signed
        // in to Strava.
        this.uploadToStrava = uploadToStrava && ref.get().hasNetworkConnection() && PreferencesHelper.getInstance().isStravaSigned();
    }

    @Override
    public final void onResult(Object result) {
        handleResult((Boolean) result);
    }

    @Override
    public final void onPreExecute() {
        TaggedValue3 baseHost = host;
        if (baseHost != null) {
            baseHost.showProgressById(R.string.activity_sync_intervals);
        }
    }

    @Override
    public final boolean doWork(String[] params) {
        // Token and athlete id both come from the stored user, read on each run.
        final String intervalsAccessToken = PreferencesHelper.getInstance().getUser().getIntervalsToken();
        Retrofit httpClient = HttpClientFactory.create(false,  new IntervalsAuthInterceptor(intervalsAccessToken));
        FitHandler item = activityItem;
        File file = item.fitFile;
        String activityName = item.baseName;
        IntervalsActivityRest intervalsRest = (IntervalsActivityRest) httpClient.create(IntervalsActivityRest.class);
        final String athleteId = PreferencesHelper.getInstance().getUser().getIntervalsId();

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // An empty activity name falls back to the file name; an empty default message falls back
        // to "Vin activity".
        RequestBody name = RequestBody.create(MultipartBody.FORM, TextUtils.isEmpty(activityName) ? file.getName():activityName);
        RequestBody description = RequestBody.create(MultipartBody.FORM, TextUtils.isEmpty(defaultName)? "Vin activity" : defaultName);
        // uploadStatus is replaced on each run and read again in handleResult. A refusal sent as an
        // HTTP error carries the same status (its "error") and goes the way of one without an id.
        Response<IntervalsUploadStatus> response;
        try {
            response = intervalsRest.upload(athleteId, name, description, body).execute();
        } catch (IOException e) {
            // A transport failure escapes doWork as an unchecked exception instead of returning
            // false.
            throw new UncheckedIOException(e);
        }
        uploadStatus = response.isSuccessful() ? response.body() : new Gson().fromJson(response.errorBody().charStream(), IntervalsUploadStatus.class);

        // an upload without an id was rejected by the server
        if(TextUtils.isEmpty(uploadStatus.getId())) {
            ActivityBoxHelper.logDebug("IntervalsUploadTask","status "+uploadStatus.getStatus());
            ActivityBoxHelper.logDebug("IntervalsUploadTask","error "+uploadStatus.getError());
            // Failure is stored under item.fileName with no id and the service's error text.
            FileHandler.getInstance().updateIntervalsSync(item.fileName,file.getName(),null,uploadStatus.getError());
            return false;
        }
        return true;
    }

    @Override
    public final void handleResult(Boolean success) {
        final WeakReference<BaseActivity> ref = activityRef;

        BaseActivity activity;
        boolean visible = false;
        try {
            activity = ref.get();
            ActivityBoxHelper.logDebug("IntervalsUploadTask", "onPostExecute " + success);
            // Dialogs and navigation below run only when an activity is alive and not finishing.
            visible = activity != null && !activity.isFinishing();
        } catch (Exception e) {
            // If reading the activity fails, nothing else runs, so progress stays shown.
            ErrorLogger.logException(e, e, "onPostExecute ", "IntervalsUploadTask");
            return;
        }

        try {
            final FitHandler item = activityItem;
            if (success) {
                ActivityBoxHelper.logDebug("IntervalsUploadTask", "SUCCESS " + error);
                String storageName;
                // Storage key: a positive start time becomes its decimal string, so 12345 gives
                // "12345"; otherwise the JSON file found for fileName supplies its name.
                if (item.getStartMillis() > 0L) {
                    StravaHelper.getSharedInstance();
                    storageName = String.valueOf(item.getStartMillis());
                } else {
                    storageName = FileHandler.getInstance().getJsonFileByName(item.fileName).getName();
                }

                File fitFile = item.fitFile;
                // Success stores the returned id and any error under that key.
                FileHandler.getInstance().updateIntervalsSync(storageName, fitFile.getName(), uploadStatus.getId(), uploadStatus.getError());

                if (visible) {
                    DialogHelper.showInfo(activity, String.format(activity.getString(R.string.info_file_sync_intervals), fitFile.getName(), "Intervals.icu"));
                }

                // The list entry is refreshed only when the upload returned a non-null id.
                if (visible
                        && activity instanceof Activity_Activities
                        && uploadStatus.getId() != null
                ) {
                    ((Activity_Activities) activity).updateFileEntry(FileHandler.getInstance().getJsonFileByName(storageName));
                }
            } else if (visible) {
                ActivityBoxHelper.logError("IntervalsUploadTask", "FAILED " + error);
                // an upload the service refused (no id or an HTTP error) gives the service's error, a
                // failed request its exception
                DialogHelper.showError(activity, activity.getString(R.string.err_file_sync) + ": " + (error != null ? error : uploadStatus.getError()));
            }

            // Progress is dismissed after success, or after failure whether or not the activity is
            // visible.
            TaggedValue3 progressHost = host;
            if (progressHost != null) {
                progressHost.dismissProgress();
            }


        } catch (Exception e) {
            // An exception here returns early, so no Strava upload starts and the FIT file is
            // kept.
            ErrorLogger.logException(e , e,"onPostExecute ", "IntervalsUploadTask");
            return;
        }
        boolean upStrava = uploadToStrava;
        try {
            if (upStrava) {
                // Strava gets the same weak reference and item, and the FIT file is left in place
                // for it.
                StravaUploadTask task = new StravaUploadTask(ref, activityItem);
                task.execute2(new String[0]);
            } else if (success) {
                ActivityBoxHelper.logError("IntervalsUploadTask", "Strava not connected " + error);
                // Without Strava, only a successful upload removes the local FIT file; a failed
                // one keeps it for retry.
                if (activityItem.fitFile != null) {
                    activityItem.fitFile.delete();
                }
            }

            if (visible && notifyActivity) {
                // With a Strava upload pending the screen stays, leaving it to the next task.
                if (!upStrava) {
                    activity.navigateBack(true);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, e,"onPostExecute ", "IntervalsUploadTask");
        }

    }
}
