/*
 * Reacts to a failed Google Play services task in one of several ways. The integer given at
 * construction picks the branch, and that branch casts the stored object to the type it expects.
 * Depending on the branch, it shows an error dialog on an activity, writes an error log, flags a
 * record as unsynced, passes the exception on to a completion source or Rx emitter, or hands it to
 * a remote-config manager. If the type and target passed to the constructor do not match,
 * onFailure throws ClassCastException.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.storage.StorageReference;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.activity.Activity_PremiumData;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import io.reactivex.MaybeEmitter;

public final class FailureHandler2 implements OnFailureListener {
    /**
     * Selects the branch in onFailure: values 0 to 10 have their own case, and any other value
     * treats target as a TaskCompletionSource.
     */
    public final int type;
    /**
     * In branch 9 this is a WeakReference to the activity, and the reference is checked for a
     * cleared value before use.
     */
    public final Object target;

    public FailureHandler2(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFailure(final Exception ex) {
        final Object target = this.target;
        switch (this.type) {
            default:
                ((TaskCompletionSource) target).setException(ex);
                break;
            case 0:
                final Activity_Plumbing plumbing = (Activity_Plumbing) target;
                AuthHelper.showAuthError(plumbing, ex);
                break;
            case 1:
                ((Activity_PremiumData) target).progressHelper.dismissProgress();
                DialogHelper.showErrorNotice((Activity_PremiumData) target, "error al recuperar el usuario " + ex);
                break;
            case 2:
                ActivityBoxHelper.logError("FirestoreActivitiesDAO", "documentSnapshot failed " + ((File) target).getName());
                // Adds the file's name to the handler's pending names, and nothing is retried in
                // this branch.
                FileHandler.getInstance().addPendingName(((File) target).getName());
                break;
            case 3:
                final FitBean fitBean = (FitBean) target;
                // Marks the bean as failed to sync, then rewrites its file with that flag set.
                fitBean.setErrorSync(true);
                fitBean.createOrUpdateFile();
                break;
            case 4:
                ActivityBoxHelper.logError("FirestoreIntervalsDAO", "event update " + ((IntervalsEventBox) target).intervalsId + " failed " + ex);
                break;
            case 5:
                final MaybeEmitter completer = (MaybeEmitter) target;
                completer.onError(ex);
                // After onError an RxJava emitter is already terminated, so this onComplete has no
                // further effect.
                completer.onComplete();
                break;
            case 6:
                final MainActivity mainActivity = (MainActivity) target;
                // Only an ApiException shows a dialog and recreates the activity; any other
                // exception is ignored in this branch.
                if (ex instanceof ApiException) {
                    final int statusCode = ((ApiException) ex).getStatusCode();
                    int n;
                    // Maps the status code to a message resource: 5, 7, 8, 12500 and 12501 each
                    // get their own string, and any other code falls back to the generic error
                    // text. For example, 12501 selects failure_handler2_n.
                    if (statusCode != 5) {
                        if (statusCode != 7) {
                            if (statusCode != 8) {
                                switch (statusCode) {
                                    default: {
                                        n = R.string.main_error_dialog;
                                        break;
                                    }
                                    case 12500: {
                                        n = R.string.failure_handler2_n_1ab;
                                        break;
                                    }
                                    case 12501: {
                                        n = R.string.failure_handler2_n;
                                        break;
                                    }
                                }
                            } else {
                                n = R.string.failure_handler2_n_1ac;
                            }
                        } else {
                            n = R.string.activity_click_listener_message;
                        }
                    } else {
                        n = R.string.failure_handler2_n_1ad;
                    }
                    // The chosen message is prefixed with the common error heading, and the
                    // activity is then recreated.
                    DialogHelper.showErrorMessage(mainActivity, mainActivity.getString(R.string.failure_handler2_error_message) + ": " + mainActivity.getString(n));
                    mainActivity.recreate();
                }
                break;
            case 7:
                final ActionDispatcher authManager = (ActionDispatcher) target;
                Log.e("MainActivityUtils", "Firebase Authentication failed. " + ex);
                final MainActivity mainActivity2 = (MainActivity) authManager.target;
                ActivityBoxHelper.logError("MainActivityUtils", mainActivity2.getString(R.string.main_text) + "\n" + ex.getMessage());

                // Sign-in restarts only when the current time is past suppressUntilMillis, but
                // updateResumeDeadline is called either way.
                final boolean b = Calendar.getInstance().getTimeInMillis() > MainActivity.suppressUntilMillis;
                if (b) {
                    AuthHelper.startGoogleSignIn(mainActivity2, false);
                }
                MainActivity.updateResumeDeadline();
                break;
            case 8:
                RemoteConfigManager.a((RemoteConfigManager) target, ex);
                break;
            case 9:
                final Reference reference = (WeakReference) target;
                // The dialog is shown only while the weakly held activity still exists and is not
                // finishing; otherwise the failure is dropped silently.
                if (reference.get() != null && !((BaseActivity) reference.get()).isFinishing()) {
                    DialogHelper.showError((BaseActivity) reference.get(), String.format(((BaseActivity) reference.get()).getString(R.string.task_result_handler_message), ex));
                    break;
                }
                break;
            case 10:
                // Logs the storage path, then forwards the exception to the error reporter as
                // well.
                ActivityBoxHelper.logError("StorageHelper", "Error al recuperar metadatos de " + ((StorageReference) target).getPath());
                ErrorReporter2.getInstance().report(ex);
                break;
        }
    }
}
