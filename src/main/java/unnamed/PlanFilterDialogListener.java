/*
 * Handles the plan filter dialog. Mode 0 clears the search text and recreates the activity, and
 * any other mode exports the selected plan in the preferred workout file format. The ".gc" format
 * loads the user's garmin_schedules from Firestore behind a progress dialog. The ".googleCalendar"
 * format runs a calendar sync once both calendar scopes are granted, and every other format runs a
 * WorkoutExportTask.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class PlanFilterDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity_PlanFilter filter;

    public PlanFilterDialogListener(Activity_PlanFilter filter, int mode) {
        this.mode = mode;
        this.filter = filter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity_PlanFilter filter = this.filter;
        switch (mode) {
            case 0:
                filter.searchText.setText("");
                filter.recreate();
                return;
            default:
                int i3 = Activity_PlanFilter.selectedFilter;
                filter.getClass();
                // The format preference is read again for each comparison rather than once.
                if (".gc".equals(PreferencesHelper.getInstance().getWorkoutFileFormat())) {
                    BatchWriter batchWriter = FirestoreDao.getCoachInstance();
                    TaskResultHandler2 taskResultHandler2 = new TaskResultHandler2(filter, 1);
                    batchWriter.getClass();
                    try {
                        ActivityBoxHelper.logDebug("GarminScheduleDAO", "getAll ");
                        TaggedValue3 progress = new TaggedValue3((KeyEvent.Callback) filter, 10);
                        // The progress dialog is shown before the query, which reads
                        // users/{uid}/garmin_schedules. Results go to the TaskResultHandler2 and
                        // failures to an ErrorDialogListener. The completion listener, which fires
                        // after either outcome, receives the progress helper.
                        progress.showProgressDialog(filter.getString(R.string.filter_dialog_click_listener2_progress_dialog));
                        ((FirebaseFirestore) batchWriter.firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("garmin_schedules").get().addOnSuccessListener(taskResultHandler2).addOnFailureListener(new ErrorDialogListener(filter, 4)).addOnCompleteListener(new DismissProgressListener(progress, 6));
                        return;
                    } catch (Exception e) {
                        // Exceptions thrown while building the query or attaching its listeners
                        // are reported here.
                        ErrorReporter2.getInstance().report(e);
                        return;
                    }
                } else if (".googleCalendar".equals(PreferencesHelper.getInstance().getWorkoutFileFormat())) {
                    try {
                        // Both scopes are required; because of containsAll, a partial grant also
                        // sends the user back through sign-in with the flag set to true.
                        HashSet requiredScopes = new HashSet(2);
                        requiredScopes.add(new Scope("https://www.googleapis.com/auth/calendar.readonly"));
                        requiredScopes.add(new Scope("https://www.googleapis.com/auth/calendar.events"));
                        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(filter);
                        // With no signed-in account this getClass() call throws a
                        // NullPointerException, which the catch below shows in an error dialog.
                        account.getClass();
                        HashSet grantedScopes = new HashSet(account.getGrantedScopes());
                        if (grantedScopes.containsAll(requiredScopes)) {
                            new CalendarSyncTask(filter).execute(new Void[0]);
                            return;
                        } else {
                            AuthHelper.startGoogleSignIn(filter, true);
                            return;
                        }
                    } catch (Exception e2) {
                        DialogHelper.showMessage(filter, filter.getString(R.string.main_error_dialog) + e2);
                        return;
                    }
                } else {
                    // The task holds the activity only through a WeakReference.
                    new WorkoutExportTask(new WeakReference(filter), filter.selectedPlan).execute2(new String[0]);
                    return;
                }
        }
    }
}
