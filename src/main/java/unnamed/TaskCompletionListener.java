/*
 * Handles completion of a Google Play services Task in one of several ways picked by kind, with
 * target and argument holding the objects each branch casts back out. Kinds 0 to 3 update UI or
 * hand off work: a countdown, a profile sync coroutine, a review flag plus activity switch, and an
 * Intent hand-off. Kinds 4 to 6 read a Firestore document snapshot and write back either the local
 * data or a merge of local and stored data. Kind 7 starts a Strava update job, and any other kind
 * reports the outcome of sending an email verification.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_CoachDashboard;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Beer;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.UserWeekHistoryBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.strava.datasync.StravaUpdaterService;

import java.util.Objects;

import java.util.Map;

public final class TaskCompletionListener implements OnCompleteListener {
    /**
     * Selects the branch of onComplete; the caller must pair it with a target and argument of the
     * types that branch casts to, or a ClassCastException follows.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskCompletionListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onComplete(Task task) {
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                int coachDashboardValue = Activity_CoachDashboard.DEFAULT_CODE;
                int[] progress = (int[]) target;
                // A one-element array serves as a countdown; starting at 2, the first completion
                // leaves 1 and only the second reaches 0 and dismisses the progress.
                progress[0] = progress[0] - 1;
                if (progress[0] == 0) {
                    ((TaggedValue3) argument).dismissProgress();
                    break;
                }
                break;
            case 1:
                CoroutineDispatcher scope = Dispatchers.getDefault();
                // Ignores the task's outcome here and passes the task itself to a
                // ProfileSyncCoroutine launched in a main-dispatcher scope, along with the target
                // and the MainActivity.
                ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new ProfileSyncCoroutine(task, (TypedWrapper) target, (MainActivity) argument, null), 3);
                break;
            case 2:
                AdRequest adRequest = BaseActivity.sharedAdRequest;
                BaseActivity baseActivity = (BaseActivity) target;
                baseActivity.getClass();
                // Runs whether or not the task succeeded: records the review flag, then starts the
                // Intent and finishes the current activity.
                FavoritesHelper.getInstance().setReview();
                baseActivity.startActivity((Intent) argument);
                baseActivity.finish();
                break;
            case 3:
                int serviceValue = EnhancedIntentService.f;
                ((EnhancedIntentService) target).a((Intent) argument);
                break;
            case 4: {
                // Upserts a Beer document; argument is the document reference, and the read result
                // decides between merging and writing fresh.
                Beer beer = (Beer) target;
                beer.getUuid();
                DocumentSnapshot result;
                boolean exists;
                try {
                    // getResult throws when the task failed, so a failed read is reported and
                    // nothing is written.
                    result = (DocumentSnapshot) task.getResult();
                    exists = result.exists();
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                    break;
                }
                DocumentReference isExist = (DocumentReference) argument;
                try {
                    if (exists) {
                        // Only the purchase state is taken from the local Beer; every other stored
                        // field is written back unchanged.
                        Beer existingBeer = (Beer) result.toObject(Beer.class);
                        existingBeer.setPurchaseState(beer.getPurchaseState());
                        isExist.set(existingBeer);
                    } else {
                        // No stored document yet, so the local Beer is written as is.
                        isExist.set(beer);
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                break;
            }
            case 5: {
                DocumentSnapshot documentSnapshot;
                boolean exists;
                try {
                    // A failed read ends the branch without logging and without a write.
                    if (!task.isSuccessful()) {
                        task.getException();
                        break;
                    }
                    documentSnapshot = (DocumentSnapshot) task.getResult();
                    exists = documentSnapshot.exists();
                } catch (Exception e) {
                    ErrorLogger.logError(e, e, "ERROR updatePowerProfile: ", "FirestoreRecordsDAO");
                    break;
                }
                // target is the local power profile and argument the user's data collection that
                // holds powerProfile.json.
                PowerProfileBeanBox powerProfileBeans = (PowerProfileBeanBox) target;
                CollectionReference dataUserRef = (CollectionReference) argument;
                try {
                    if (exists) {
                        Objects.toString(documentSnapshot.getData());
                        // The stored map is loaded into the object from getInstance(), which is
                        // also the object uploaded and saved below.
                        PowerProfileBeanBox powerProfileBean = PowerProfileBeanBox.getInstance();
                        Map data = documentSnapshot.getData();
                        Objects.requireNonNull(data);
                        powerProfileBean.fromMap(data);

                        // Merge local records into the stored profile, keeping the higher value per duration
                        nextRecord:
                        for (RecordBox record : powerProfileBeans) {
                            for (RecordBox storedRecord : powerProfileBean) {
                                // Records match on elapsed; e.g. local elapsed 300 with value 250
                                // against stored 300 with value 240 takes value, timestamp and wkg
                                // from the local record, while a lower local value leaves the
                                // stored record untouched.
                                if (storedRecord.getElapsed() == record.getElapsed()) {
                                    if (record.getValue() > storedRecord.getValue()) {
                                        storedRecord.setValue(record.getValue());
                                        storedRecord.setTimestamp(record.getTimestamp());
                                        storedRecord.setWkg(record.getWkg());
                                    }
                                    continue nextRecord;
                                }
                            }
                            // Durations with no stored match are appended.
                            powerProfileBean.add(record);
                        }

                        // Uploads the merged profile before saving it locally.
                        dataUserRef.document("powerProfile.json").set(powerProfileBean.toMap());
                        powerProfileBean.save();
                    } else {
                        // No stored profile, so the local one is uploaded unmerged and nothing is
                        // saved locally.
                        dataUserRef.document("powerProfile.json").set(powerProfileBeans.toMap());
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, e, "ERROR updatePowerProfile: ", "FirestoreRecordsDAO");
                }
                break;
            }
            case 6: {
                DocumentSnapshot documentSnapshot;
                boolean exists;
                try {
                    if (!task.isSuccessful()) {
                        task.getException();
                        break;
                    }
                    documentSnapshot = (DocumentSnapshot) task.getResult();
                    exists = documentSnapshot.exists();
                } catch (Exception e) {
                    ErrorLogger.logError(e, e, "ERROR updateUserWeekHistory: ", "FirestoreRecordsDAO");
                    break;
                }
                // target is the local week history and argument the user's data collection that
                // holds weekHistory.json.
                UserWeekHistoryBox weekHistoryBeans = (UserWeekHistoryBox) target;
                CollectionReference dataUserRef = (CollectionReference) argument;
                try {
                    if (exists) {
                        Objects.toString(documentSnapshot.getData());
                        UserWeekHistoryBox weekHistoryBeanRemote = (UserWeekHistoryBox) documentSnapshot.toObject(UserWeekHistoryBox.class);
                        // A null conversion falls back to uploading the local history.
                        if (weekHistoryBeanRemote != null) {
                            // Merge local weeks into the stored history; the newer entry of the same week wins
                            nextWeek:
                            for (WeekHistoryBeanBox weekHistoryBean : weekHistoryBeans) {
                                for (WeekHistoryBeanBox bean : weekHistoryBeanRemote) {
                                    // Weeks match when dateKey gives the same key for both
                                    // datetimes, so different datetimes with one key share an
                                    // entry.
                                    if (DateUtils.dateKey(bean.getDatetime()) == DateUtils.dateKey(weekHistoryBean.getDatetime())) {
                                        // The local datetime is copied even when the stored entry
                                        // is newer.
                                        bean.setDatetime(weekHistoryBean.getDatetime());
                                        // Metrics are copied only when the local entry has the
                                        // later timestamp; comments, planned time and planned TSS
                                        // overwrite only when the local value is non-empty or
                                        // positive, so blank local values never erase stored ones.
                                        if (weekHistoryBean.getTimestamp() > bean.getTimestamp()) {
                                            bean.setTsb(weekHistoryBean.getTsb());
                                            bean.setTimestamp(weekHistoryBean.getTimestamp());
                                            bean.setTss(weekHistoryBean.getTss());
                                            bean.setDistance(weekHistoryBean.getDistance());
                                            bean.setCalories(weekHistoryBean.getCalories());
                                            bean.setAscend(weekHistoryBean.getAscend());
                                            if (!TextUtils.isEmpty(weekHistoryBean.getComments())) {
                                                bean.setComments(weekHistoryBean.getComments());
                                            }
                                            if (weekHistoryBean.getPlanedTime() > 0) {
                                                bean.setPlanedTime(weekHistoryBean.getPlanedTime());
                                            }
                                            if (weekHistoryBean.getPlanedTss() > 0) {
                                                bean.setPlanedTss(weekHistoryBean.getPlanedTss());
                                            }
                                            bean.setAtl(weekHistoryBean.getAtl());
                                            bean.setCtl(weekHistoryBean.getCtl());
                                            bean.setTime(weekHistoryBean.getTime());
                                        }
                                        continue nextWeek;
                                    }
                                }
                                // Local weeks absent from the stored history are appended.
                                weekHistoryBeanRemote.add(weekHistoryBean);
                            }
                            // Unlike the power profile, the merge is saved locally before it is
                            // uploaded.
                            weekHistoryBeanRemote.save();
                            dataUserRef.document("weekHistory.json").set(weekHistoryBeanRemote.toMap());
                        } else {
                            dataUserRef.document("weekHistory.json").set(weekHistoryBeans.toMap());
                        }
                    } else {
                        // No stored document, so the local history is uploaded unmerged.
                        dataUserRef.document("weekHistory.json").set(weekHistoryBeans.toMap());
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, e, "ERROR updateUserWeekHistory: ", "FirestoreRecordsDAO");
                }
                break;
            }
            case 7:
                JobParameters params = (JobParameters) argument;
                int initialCount = StravaUpdaterService.INITIAL_COUNT;
                StravaUpdaterService service = (StravaUpdaterService) target;
                service.getClass();
                // Starts the update with the job parameters whatever the task result; failures are
                // logged and reported rather than rethrown.
                try {
                    ActivityBoxHelper.logDebug("StravaUpdater", " update Vin Cloud completed");
                    service.startUpdate(params);
                    ActivityBoxHelper.logDebug("StravaUpdater", " work done");
                } catch (Exception e) {
                    ActivityBoxHelper.logDebug("StravaUpdater", " exception " + e);
                    ErrorReporter2.getInstance().report(e);
                }
                break;
            default: {
                // argument is the user the verification email was for, and target the activity
                // that shows the outcome.
                FirebaseUser ref = (FirebaseUser) argument;
                boolean successful;
                try {
                    // An exception from isSuccessful is reported and skips the messages.
                    successful = task.isSuccessful();
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                    break;
                }
                BaseActivity activity = (BaseActivity) target;
                try {
                    // Success shows a message built from the user's email; failure shows the
                    // task's exception message.
                    if (successful) {
                        DialogHelper.showMessage(activity, activity.getString(R.string.email_verification_sent_part_1, new Object[]{ref.getEmail()}));
                    } else {
                        DialogHelper.showMessage(activity, task.getException().getMessage());
                    }
                    // Re-enables the login view only if this activity has one.
                    if (activity.findViewById(R.id.login) != null) {
                        activity.findViewById(R.id.login).setEnabled(true);
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                break;
            }
        }
    }
}
