/*
 * Routes finished Play services Tasks to one of eleven branches picked by type, casting target to
 * whatever that branch needs. Giving a target of the wrong class for its type fails with
 * ClassCastException at the cast. Most branches update a screen: the coach profile, the coached
 * plan import, premium checkboxes and dates, email sign-in, the Activity_Kdd location save, and
 * the main screen refresh. The others write a Premium document, forward the Task to an
 * OnSuccessListener, complete a wakeful intent, complete a holder's completionSource, or cancel a
 * ScheduledFuture. Several branches catch exceptions and show them in a dialog or record them, so
 * onComplete itself seldom throws.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Coach;
import es.zalreto.xproject.activity.Activity_CoachedPlan;
import es.zalreto.xproject.activity.Activity_Kdd;
import es.zalreto.xproject.activity.Activity_PremiumData;
import es.zalreto.xproject.activity.firebase.EmailPasswordActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;

// Handles the completion of several unrelated tasks, chosen by type.
public final class TaskCompleteDispatcher implements OnCompleteListener {
    /**
     * Chooses the onComplete branch, and with it the runtime class target must have.
     */
    public final int type;
    public final Object target;

    public TaskCompleteDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        boolean trueValue = true;
        Object target = this.target;
        switch (this.type) {
            case 0:
                {
                    Activity_Coach coach = (Activity_Coach) target;
                    // Progress is dismissed before the success check, so it closes on failure too.
                    // A failed task or a null snapshot leaves the fields unfilled.
                    coach.loadingDialog.dismissProgress();
                    if (task.isSuccessful()) {
                        DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                        if (result != null) {
                            // toObject gives null when the document doesn't exist, which sends
                            // control into the fallback below.
                            coach.viewModel.location = (VinLocation) result.toObject(VinLocation.class);
                            if (coach.viewModel.location == null) {
                                // A new coach has no location document yet: the profile starts from
                                // the user, as LocationRepository.updateUser writes it, with the
                                // user's badges (as the map's own location), and publishing stores it.
                                es.zalreto.xproject.model.User user = PreferencesHelper.getInstance().getUser();
                                coach.viewModel.location = new VinLocation(user.getLongitude(), user.getLatitude(), user.getName(), user.getEmail(), PreferencesHelper.getInstance().getUuid());
                                coach.viewModel.location.setMister(PreferencesHelper.getInstance().isMister());
                                coach.viewModel.location.setRacer(PreferencesHelper.getInstance().isRacer());
                                coach.viewModel.location.setSupporter(PreferencesHelper.getInstance().isSupporter());
                            }
                            // Runs only after location holds either the stored document or the
                            // profile built from preferences.
                            coach.populateFields();
                        }
                    }
                    return;
                }
            case 1:
                {
                    int ignored = Activity_CoachedPlan.DEFAULT_VALUE;
                    Activity_CoachedPlan plan = (Activity_CoachedPlan) target;
                    plan.getClass();
                    // Any exception while reading, saving or queuing the follow-up work is shown
                    // in a dialog and recorded.
                    try {
                        if (task.isSuccessful()) {
                            // A null or empty snapshot only logs. Otherwise each document that
                            // maps to a FitBean is saved with saveCoached, and null mappings are
                            // skipped.
                            if (task.getResult() != null && !((QuerySnapshot) task.getResult()).isEmpty()) {
                                ActivityBoxHelper.logDebug("Activity_CoachedPlan", "snapshot has " + ((QuerySnapshot) task.getResult()).size() + " documents");
                                for (DocumentSnapshot lb : (ArrayList<DocumentSnapshot>) ((QuerySnapshot) task.getResult()).getDocuments()) {
                                    ActivityBoxHelper.logDebug("Activity_CoachedPlan", "doc.reference " + lb.getReference().getPath());
                                    FitBean bean = (FitBean) lb.toObject(FitBean.class);
                                    if (bean != null) {
                                        bean.saveCoached();
                                    }
                                }
                            } else {
                                ActivityBoxHelper.logDebug("Activity_CoachedPlan", "snapshot have not documents");
                            }
                        }
                        // Runs whether or not the query succeeded. A kind-14 HookRunnable built
                        // from hook 7, a TaskRunner over the plan and a CoachedPlanListener is
                        // queued on the hook's executor, which must be an ExecutorService.
                        Hook hook = new Hook(7);
                        TaskRunner taskRunner = new TaskRunner(plan, 1);
                        CoachedPlanListener errorHandler = new CoachedPlanListener(plan);
                        HookRunnable runnable = new HookRunnable(hook, taskRunner, errorHandler, 14);
                        ((ExecutorService) hook.executor).execute(runnable);
                    } catch (Exception e) {
                        DialogHelper.showMessage(plan, plan.getString(R.string.main_error_dialog) + e);
                        ErrorReporter2.getInstance().recordException(e);
                    }
                    return;
                }
            case 2:
                {
                    Activity_PremiumData data = (Activity_PremiumData) target;
                    // Dismissed first, so progress closes whatever the outcome.
                    data.progressHelper.dismissProgress();
                    try {
                        if (task.isSuccessful()) {
                            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                            // These three are ticked on any successful read, even when no premium
                            // document exists.
                            data.sponsorCheck.setChecked(true);
                            data.misterCheckAlt.setChecked(true);
                            data.racerCheckAlt.setChecked(true);
                            if (result.exists()) {
                                Premium premium = (Premium) result.toObject(Premium.class);
                                if (premium != null) {
                                    // The static currentPremium is what the checks below read, so
                                    // it must be set before them.
                                    Activity_PremiumData.currentPremium = premium;
                                    if (premium.getPremium()) {
                                        data.premiumCheck.setChecked(true);
                                    }
                                    // A feature is active only while its expiry, in milliseconds,
                                    // is later than now. An expiry equal to now, such as 1000 at
                                    // time 1000, leaves it unchecked.
                                    data.misterCheck.setChecked(Activity_PremiumData.currentPremium.getExpirationMisterDate() > Calendar.getInstance().getTimeInMillis());
                                    data.racerCheck.setChecked(Activity_PremiumData.currentPremium.getExpirationRacerDate() <= Calendar.getInstance().getTimeInMillis() ? false : trueValue);
                                    // Zero or below means no date, so the field is cleared. A
                                    // positive expiry is shown as day/month/two-digit year.
                                    if (Activity_PremiumData.currentPremium.getExpirationBeerDate() > 0L) {
                                        data.sponsorDateField.setText(DateUtils.format("dd/MM/yy", Long.valueOf(Activity_PremiumData.currentPremium.getExpirationBeerDate())));
                                    } else {
                                        data.sponsorDateField.setText("");
                                    }
                                    if (Activity_PremiumData.currentPremium.getExpirationMisterDate() > 0L) {
                                        data.misterDateField.setText(DateUtils.format("dd/MM/yy", Long.valueOf(Activity_PremiumData.currentPremium.getExpirationMisterDate())));
                                    } else {
                                        data.misterDateField.setText("");
                                    }
                                    // Only the year is shown here, and a zero date leaves the
                                    // field's old text in place instead of clearing it.
                                    if (Activity_PremiumData.currentPremium.getExpirationRacerDate() > 0L) {
                                        data.racerDateView.setText(DateUtils.format("yyyy", Long.valueOf(Activity_PremiumData.currentPremium.getExpirationRacerDate())));
                                    }
                                    // Stored only after a Premium was mapped and the screen
                                    // updated.
                                    EnumSerializerFactory.savePremium(premium);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Unlike cases 1 and 3, errors here are only shown in a dialog and not
                        // recorded.
                        DialogHelper.showMessage(data, data.getString(R.string.main_error_dialog) + e);
                    }
                    return;
                }
            case 3:
                {
                    int modeNone = EmailPasswordActivity.MODE_NONE;
                    EmailPasswordActivity activity = (EmailPasswordActivity) target;
                    activity.getClass();
                    try {
                        // A failure shows the task's exception message and resets the UI with no
                        // user. Success shows a message and passes the signed-in user.
                        if (!task.isSuccessful()) {
                            DialogHelper.showError(activity, task.getException().getMessage());
                            activity.updateUi(null);
                        } else {
                            DialogHelper.showMessage(activity, activity.getString(R.string.speed4_power_message));
                            activity.updateUi(((AuthResult) task.getResult()).getUser());
                        }
                    } catch (Exception e) {
                        ErrorReporter2.getInstance().recordException(e);
                    }
                    // Outside the try, so progress is dismissed even when updating the UI throws.
                    activity.loadingIndicator.dismissProgress();
                    return;
                }
            // The Task itself, not its result, goes to the wrapped OnSuccessListener, whether or
            // not it succeeded.
            case 4:
                ((OnSuccessListener) target).onSuccess(task);
                return;
            case 5:
                {
                    Activity_Kdd kdd = (Activity_Kdd) target;
                    // Nothing happens once the activity is finishing, so no dialog opens on a
                    // closing screen.
                    if (!kdd.isFinishing()) {
                        if (task.isSuccessful()) {
                            DialogHelper.showMessage(kdd, kdd.getString(R.string.speed4_power_message));
                            ChatViewModel chat = kdd.viewModel;
                            // Marks the location as updated and copies the stored user's
                            // coordinates into the view model before finishWithResult.
                            chat.locationUpdated = true;
                            chat.location.setLongitude(PreferencesHelper.getInstance().getUser().getLongitude());
                            kdd.viewModel.location.setLatitude(PreferencesHelper.getInstance().getUser().getLatitude());
                            kdd.finishWithResult();
                        } else {
                            DialogHelper.showMessage(kdd, kdd.getString(R.string.main_error_dialog) + task.getException());
                        }
                    }
                    return;
                }
            case 6:
                {
                    DocumentReference document = (DocumentReference) target;
                    // Reads the current premium, or starts a new one when the document is missing
                    // or maps to null, then writes it back to the target document.
                    ActivityBoxHelper.logDebug("FirestorePremiumDAO", "updateBeer " + AuthHelper.getCurrentUserUid());
                    try {
                        // getResult throws on a failed task. The catch records that, and nothing
                        // is written.
                        DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                        Premium premium;
                        if (result.exists()) {
                            premium = (Premium) result.toObject(Premium.class);
                            if (premium == null) {
                                premium = new Premium();
                            }
                        } else {
                            premium = new Premium();
                        }
                        // Only beer expiry, uid and timestamp change. Other fields keep their
                        // stored values, because set writes the whole loaded object.
                        premium.setExpirationBeerDate(PreferencesHelper.getInstance().getExpirationBeerDate());
                        premium.setUuid(AuthHelper.getCurrentUserUid());
                        premium.setTimestamp(DateUtils.now());
                        document.set(premium);
                    } catch (Exception e) {
                        ErrorReporter2.getInstance().recordException(e);
                    }
                    return;
                }
            case 7:
                {
                    int defaultType = MainActivity.DEFAULT_TYPE;
                    MainActivity activity = (MainActivity) target;
                    activity.getClass();
                    if (task.isSuccessful()) {
                        // Creates the shared TypedWrapper (kind 6, false) on the first success and
                        // reuses it later to refresh the activity's data.
                        if (TypedWrapper.instance == null) {
                            TypedWrapper.instance = new TypedWrapper(6, false);
                        }
                        TypedWrapper wrapper = TypedWrapper.instance;
                        Intrinsics.checkNotNull(wrapper);
                        wrapper.refreshData(activity, true);
                    } else {
                        // On failure the activity falls back to its home layout with the bottom
                        // navigation visible.
                        activity.showHomeLayout();
                        activity.bottomNavigation.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            case 8:
                // Completes the wakeful intent through the reflective helper below, whatever the
                // task's outcome.
                completeWakefulIntent((Intent) target);
                return;
            // Completes the holder's completionSource with null, so only completion, not success
            // or failure, is passed on.
            case 9:
                {
                    ((IntentTaskHolder) target).completionSource.trySetResult(null);
                    return;
                }
            // cancel(false) stops the future if it hasn't started yet and leaves a running one
            // uninterrupted.
            default:
                {
                    ((ScheduledFuture) target).cancel(false);
                    return;
                }
        }
    }

    /** firebase-messaging's WakeLockHolder.completeWakefulIntent, which the library keeps package-private. */
    private static void completeWakefulIntent(Intent intent) {
        try {
            // The class and method are looked up by name on every call. setAccessible lifts the
            // access check, and the null receiver works only because the method is static.
            java.lang.reflect.Method method = Class.forName("com.google.firebase.messaging.WakeLockHolder").getDeclaredMethod("completeWakefulIntent", Intent.class);
            method.setAccessible(true);
            method.invoke(null, intent);
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException covers a missing class or method and, as
            // InvocationTargetException, an exception thrown by the method itself. These are
            // reported, not propagated.
            ErrorReporter2.getInstance().report(e);
        }
    }
}
