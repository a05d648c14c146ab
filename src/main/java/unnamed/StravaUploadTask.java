/*
 * Uploads one FIT workout file to the Strava upload API in the background and reports the outcome
 * to the screen that started it. doInBackground builds the multipart request and returns
 * Boolean.TRUE or FALSE, keeping uploadStatus on success or the exception in error. onResult reads
 * those fields, shows a dialog if the activity is still live, records the sync and deletes the
 * local FIT file, then dismisses the progress dialog and navigates back. The activity is held only
 * weakly, so UI steps first check that it still exists and is not finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.garmin.fit.Sport;
import com.teldarix.stravazpot.common.api.Config;
import com.teldarix.stravazpot.common.api.exception.StravaAPIException;
import com.teldarix.stravazpot.upload.model.DataType;
import com.teldarix.stravazpot.upload.model.UploadActivityType;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.strava.upload.model.UploadStatus;
import es.zalreto.xproject.strava.upload.rest.UploadRest;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

public final class StravaUploadTask extends CoroutineAsyncTask {

    public final WeakReference activityRef;
    public final TaggedValue3 progressDialog;
    public final FitHandler activity;
    public final File file;
    public final String description;
    public UploadStatus uploadStatus;

    public Exception error;

    /**
     * Only the constructor sets this, to true; when true, onResult navigates back after failures
     * as well as successes.
     */
    public boolean reloadOnSuccess;

    public StravaUploadTask(WeakReference activityRef, FitHandler file) {
        super("StravaUploadTask");
        this.activityRef = activityRef;
        // The progress dialog is built from the activity at once, so the weak reference must still
        // be set when the task is created.
        this.progressDialog = new TaggedValue3((KeyEvent.Callback)((BaseActivity) activityRef.get()), 10);
        this.description = file.baseName;
        this.file = file.fitFile;
        this.activity = file;
        this.reloadOnSuccess = true;
    }

    @Override // unnamed.CoroutineAsyncTask
    public final Object doInBackground(Object[] args) {
        Boolean res = Boolean.FALSE;
        Config config;
        UploadActivityType activityType;
        Reference activityRef1;
        String versionLabel;
        UploadRest uploadRest;
        DataType type;
        String s;
        int ovr;
        String filename;
        RequestBody requestBody;
        MultipartBody.Part filePart;
        MediaType formType;
        Call<UploadStatus> uploadMethod;
        Response<UploadStatus> upload;
        try {
            StravaConfigBuilder options = StravaClientFactory.createOptions();
            options.disabled = false;
            config = options.build().buildStravaConfig();
            File fitFile = this.file;
            // Running maps to RUN; any other sport becomes RIDE when forceUpload is set and
            // VIRTUAL_RIDE otherwise.
            if (Sport.RUNNING.equals(this.activity.sport)) {
                ActivityBoxHelper.logDebug("StravaUploadTask", "Sport.RUNNING");
                activityType = UploadActivityType.RUN;
            } else if (this.activity.forceUpload) {
                ActivityBoxHelper.logDebug("StravaUploadTask", "Sport.RIDE");
                activityType = UploadActivityType.RIDE;
            } else {
                ActivityBoxHelper.logDebug("StravaUploadTask", "Sport.VIRTUAL_RIDE");
                activityType = UploadActivityType.VIRTUAL_RIDE;
            }
            activityRef1 = this.activityRef;
            versionLabel = Vin.versionLabel;
            // The text sent with the upload is the app version label plus a localized line; if the
            // activity has gone, that string comes from the application context instead.
            if (activityRef1 == null || activityRef1.get() == null) {
                int res1 = R.string.strava_upload_task_res1;
                versionLabel = versionLabel + "\n" + PreferencesHelper.getInstance().getContext().getString(res1);
            } else {
                versionLabel = versionLabel + "\n" + ((BaseActivity)activityRef1.get()).getString(R.string.strava_upload_task_res1);
            }
            uploadRest = ((UploadRest)config.getRetrofit().create(UploadRest.class));
            type = DataType.FIT;
            s = this.description;
            // allowOverride is sent as the integer 1 or 0.
            ovr = this.activity.allowOverride ? 1 : 0;
            filename = fitFile.getName();
            // The FIT file is streamed as the form part named "file", keeping its own file name.
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fitFile);
            filePart = MultipartBody.Part.createFormData("file", fitFile.getName(), requestBody);
            formType = MultipartBody.FORM;
            uploadMethod = uploadRest.upload(RequestBody.create(formType, activityType.toString()), RequestBody.create(formType, s),
                    RequestBody.create(formType, versionLabel), 1, ovr, 0, RequestBody.create(formType, type.toString()),
                    RequestBody.create(formType, filename), filePart);
            try {
                // execute() runs the request synchronously on this background thread; network
                // failures become StravaAPIException.
                upload = uploadMethod.execute();
            } catch (IOException e) {
                throw new StravaAPIException("A network error happened contacting Strava API", e);
            }
            if (!upload.isSuccessful()) {
                // The message is the bare value of upload.code(), which onResult compares against
                // "401" and "400".
                throw new StravaAPIException("" + upload.code());
            }
            this.uploadStatus = (UploadStatus) upload.body();
            return Boolean.TRUE;
        } catch (Exception e) {
            this.error = e;
            return res;
        }

    }

    @Override
    public final void onPreExecute() {
        TaggedValue3 progressDialog = this.progressDialog;
        if (progressDialog != null) {
            // Assumes the activity is still reachable when the task starts.
            progressDialog.showProgressDialog(((BaseActivity) this.activityRef.get()).getString(R.string.strava_upload_task_progress_dialog));
        }
    }

    @Override
    public final void onResult(Object obj) {
        boolean success = ((Boolean) obj).booleanValue();
        Reference reference = this.activityRef;
        Context context = null;
        boolean isActive;
        try {
            if (reference != null) {
                // A null reference falls back to the application context; a cleared one leaves
                // context null, and isActive below is then false, so no dialog uses it.
                context = (Context) reference.get();
            } else {
                context = PreferencesHelper.getInstance().getContext();
            }
            ActivityBoxHelper.logDebug("StravaUploadTask", "onPostExecute " + success);
            if (!success) {
                ActivityBoxHelper.logError("StravaUploadTask", "exception " + this.error);
            }
            // The UI counts as live only if the activity still exists and is not finishing.
            isActive = !(reference == null || reference.get() == null || ((BaseActivity) reference.get()).isFinishing());
            if (!success) {
                if (isActive) {
                    // Messages "401" and "400" come from the HTTP-code exception in doInBackground
                    // and get their own texts; anything else shows the generic text followed by
                    // the message.
                    if ("401".equalsIgnoreCase(this.error.getMessage())) {
                        DialogHelper.showError((BaseActivity) context, context.getString(R.string.strava_upload_task_error_397));
                    } else if ("400".equalsIgnoreCase(this.error.getMessage())) {
                        DialogHelper.showError((BaseActivity) context, context.getString(R.string.strava_upload_task_error_396));
                    } else {
                        DialogHelper.showError((BaseActivity) context, context.getString(R.string.strava_upload_task_error) + this.error.getMessage());
                    }
                }
            } else {
                ActivityBoxHelper.logDebug("StravaUploadTask", "SUCCESS ");
                FitHandler activity = this.activity;
                try {
                    if (isActive) {
                        DialogHelper.showMessage((Activity) reference.get(), String.format(context.getString(R.string.strava_upload_task_message), new Object[]{activity.fitFile.getName(), "Strava"}));
                    }
                    // The sync record is keyed by the start time in milliseconds as text, so 5000
                    // gives "5000", or, without a positive start time, by the name of the JSON
                    // file found for fileName.
                    if (activity.getStartMillis() > 0) {
                        StravaHelper.getSharedInstance();
                        obj = String.valueOf(activity.getStartMillis());
                    } else {
                        obj = FileHandler.getInstance().getJsonFileByName(activity.fileName).getName();
                    }
                    FileHandler.getInstance().updateStravaSync((String) obj, this.uploadStatus.getId(), this.uploadStatus.getActivityID(), null);
                    activity = this.activity;
                    // The local FIT file is deleted only after the upload and activity ids have
                    // been stored.
                    if (activity.fitFile != null) {
                        activity.fitFile.delete();
                    }
                    // The entry is refreshed at once only on a live activities screen when an
                    // activity ID is known; otherwise a TimerTaskRunner receives this task and the
                    // key after 2500 ms.
                    if (isActive && (context instanceof Activity_Activities) && this.uploadStatus.getActivityID() != null) {
                        ((Activity_Activities) context).updateFileEntry(FileHandler.getInstance().getJsonFileByName((String) obj));
                    } else {
                        new Timer().schedule(new TimerTaskRunner(this, (String) obj), 2500L);
                    }
                } catch (Exception e) {
                    // A failure here returns early, skipping the dismissal and navigation below.
                    ErrorLogger.logException(e, e, "onPostExecute ", "StravaUploadTask");
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "onPostExecute ", "StravaUploadTask");
            return;
        }
        try {
            if (isActive) {
                try {
                    // A dismissal error is only logged, so navigation below still runs.
                    this.progressDialog.dismissProgress();
                } catch (Exception e) {
                    ActivityBoxHelper.logError("DownloadFile", "Update error! " + e.getMessage());
                }
            }
            if (isActive && this.reloadOnSuccess) {
                ((BaseActivity) reference.get()).navigateBack(true);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "onPostExecute ", "StravaUploadTask");
        }
    }
}
