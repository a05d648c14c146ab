package unnamed;

import es.zalreto.xproject.R;
import es.zalreto.xproject.garmin.training.model.GarminTrainingResult;
import es.zalreto.xproject.garmin.training.request.GarminTrainingRequest;
import es.zalreto.xproject.garmin.training.rest.GarminTrainingRest;
import es.zalreto.xproject.model.GarminSchedule;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Puts a workout that is already on Garmin Connect (workoutId) on a day of the user's Garmin calendar
 * (timeMillis) through the app's Garmin training service (garmin_training, type "schedule"), and keeps the
 * schedule with the coach's records, as GarminWorkoutUploadTask does right after an upload. The outcome is shown
 * as GarminWorkoutUploadTask shows a plan's: the done message, or the service's error (a general one without it).
 */
public final class LoadPlansTask extends CoroutineAsyncTask {
    public final WeakReference activity;
    public final Long workoutId;
    public final long timeMillis;
    public final String name;
    public final String fileName;
    public String errorMessage;

    public LoadPlansTask(WeakReference activity, Long workoutId, long timeMillis, String name, String fileName) {
        super("LoadPlansTask");
        this.activity = activity;
        this.workoutId = workoutId;
        this.timeMillis = timeMillis;
        this.name = name;
        this.fileName = fileName;
    }

    /** The service's answer: success and the new schedule's id, or the error. */
    public static GarminTrainingResult scheduleWorkout(long workoutId, long timeMillis) throws Exception {
        JSONObject json = new JSONObject();
        json.put("workoutId", workoutId);
        json.put("date", DateUtils.formatMillis("yyyy-MM-dd", timeMillis));
        RestClient client = new ClientBuilder(0).build();
        GarminTrainingRest rest = (GarminTrainingRest) client.retrofit.create(GarminTrainingRest.class);
        return new GarminTrainingRequest(AuthHelper.getCurrentUserUid(), "schedule", json.toString(), rest, new ServiceHolder(client)).execute();
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            GarminTrainingResult result = scheduleWorkout(this.workoutId, this.timeMillis);
            this.errorMessage = result.getError();
            if (result.isSuccess()) {
                FirestoreDao.getCoachInstance().createOrUpdateSchedule(new GarminSchedule(this.name, result.getScheduleId(),
                        this.workoutId, this.timeMillis, this.fileName));
            }
            return result.isSuccess();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return false;
        }
    }

    @Override
    public void onResult(Object result) {
        Activity activity = (Activity) this.activity.get();
        if (activity == null)
            return;
        DialogHelper.showMessage(activity, Boolean.TRUE.equals(result) ? activity.getString(R.string.speed4_power_message)
                : TextUtils.isEmpty(this.errorMessage) ? activity.getString(R.string.garmin_workout_upload_task_message_162) : this.errorMessage);
    }
}
