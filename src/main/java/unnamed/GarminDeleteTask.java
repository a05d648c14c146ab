package unnamed;

import com.google.firebase.firestore.DocumentSnapshot;
import es.zalreto.xproject.garmin.training.request.GarminDeleteSchedule;
import es.zalreto.xproject.garmin.training.rest.GarminTrainingRest;
import es.zalreto.xproject.model.GarminSchedule;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a training schedule on a remote service in the background, then settles the matching
 * Firestore document on the result. doInBackground posts a JSON body holding the schedule id and
 * returns whether it finished without an exception. onResult reads a pair from the callback: first
 * the DocumentSnapshot, second the GarminSchedule. On success it deletes the document. On failure
 * it logs and deletes the document only if the schedule lies before today.
 */
public final class GarminDeleteTask extends CoroutineAsyncTask {
    public final Long scheduleId;
    public final Disposable3 callback;

    public GarminDeleteTask(Long id, Disposable3 disposable) {
        super("GarminCalendarTask");
        this.scheduleId = id;
        this.callback = disposable;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] ss = (String[]) params;
        Long id = scheduleId;

        // Becomes false only when an exception escapes the request setup or execution.
        boolean success = true;

        try {
            ClientBuilder builder = new ClientBuilder(0);
            builder.enabled = true;
            RestClient client = builder.build();
            ServiceHolder holder = new ServiceHolder(client);
            String uid = AuthHelper.getCurrentUserUid();
            JSONObject object = new JSONObject();
            try {
                object.put("scheduleId", id);
            } catch (JSONException e) {
                ErrorReporter2.getInstance().report(e);
            }
            GarminDeleteSchedule task = new GarminDeleteSchedule(
                    uid,
                    object.toString(),
                    (GarminTrainingRest) holder.client.retrofit.create(GarminTrainingRest.class),
                    holder
            );
            task.execute();
        } catch (Exception e) {
            ActivityBoxHelper.logError("GarminCalendarTask", "error deleting scheduleId " + id
                    + ": " + e);
            ErrorReporter2.getInstance().report(e);
            success = false;
        }

        return Boolean.valueOf(success);
    }


    @Override
    public final void onResult(Object value) {
        Boolean result = (Boolean) value;
        Disposable3 disposable3 = this.callback;
        // With no callback, the result is dropped and no document is touched.
        if (disposable3 != null) {
            boolean booleanValue = result.booleanValue();
            DocumentSnapshot documentSnapshot = (DocumentSnapshot) disposable3.first;
            if (booleanValue) {
                documentSnapshot.getReference().delete();
                ActivityBoxHelper.logDebug("GarminScheduleDAO", "document deleted");
                return;
            }
            GarminSchedule garminSchedule = (GarminSchedule) disposable3.second;

            ActivityBoxHelper.logError("GarminScheduleDAO", "unable to delete schedule for " + garminSchedule.getName() + " in " + DateUtils.format("yyyy/MM/dd", DateUtils.toDate(garminSchedule.getTimestamp())));
            // Example: a schedule at 18:00 yesterday is earlier than today's 00:00, so its
            // document is deleted anyway. A schedule for today or a later day is kept.
            if (garminSchedule.getTimestamp() < DateUtils.startOfDay(Calendar.getInstance()).getTimeInMillis()) {
                documentSnapshot.getReference().delete();
            }
        }
    }
}
