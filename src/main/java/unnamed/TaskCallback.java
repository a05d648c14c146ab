/*
 * One OnCompleteListener that serves several unrelated Firebase task flows, chosen by kind. The
 * meaning of context and target changes with kind: sign-up completion, a password-reset result
 * dialog, linking a credential while signing back in, removing a finished TaskCompletionSource
 * from a pending collection, or opening a URL from a task result for RecaptchaActivity or
 * GenericIdpActivity. The two three-value constructors take context and target in different
 * orders, so callers must match the order to the kind. The flows for kinds 0 to 6 are handled in
 * order, and any other value falls to the service-host cleanup.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.firebase.ui.auth.ui.FlowParameters;
import com.firebase.ui.auth.ui.account_link.WelcomeBackIDPPrompt;
import com.firebase.ui.auth.ui.email.RegisterEmailActivity;
import com.google.android.gms.internal.firebase_auth_api.zzaer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.google.firebase.auth.internal.RecaptchaActivity;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;

import java.util.List;
import java.util.Map;

public final class TaskCallback implements OnCompleteListener {
    /**
     * Chooses the flow in onComplete; it is never changed after construction.
     */
    public final int kind;
    public Object context;
    public Object target;

    /**
     * Removes the completion source held in context from the host's pending tasks while holding
     * the host's lock, because other threads use the same collection.
     */
    private final void removeFromPending(Task task) {
        BinderHost host = (BinderHost) target;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) context;
        synchronized (host.lock) {
            host.pendingTasks.remove(taskCompletionSource);
        }
    }

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        if (kind == 0) {
            // Kind 0: context is a RegisterEmailHandler and target the new FirebaseUser; the user
            // and the handler's email are passed to startSaveCredentials with the flow parameters.
            RegisterEmailHandler handler = (RegisterEmailHandler) this.context;
            RegisterEmailActivity registerEmailActivity = (RegisterEmailActivity) handler.activity;
            int ignored = RegisterEmailActivity.z;
            registerEmailActivity.b.q();
            FlowParameters flowParameters = (FlowParameters) registerEmailActivity.b.d;
            AnimationUtils3.startSaveCredentials(registerEmailActivity, 3, flowParameters, (FirebaseUser) this.target, (String) handler.email, null);
        } else if (kind == 1) {
            // Kind 1: target's progress is dismissed first, then context, a MainActivity, shows a
            // success message or the task's exception; any exception thrown here is reported
            // rather than propagated.
            try {
                ((TaggedValue3) this.target).dismissProgress();
                if (task.isSuccessful()) {
                    MainActivity mainActivity = (MainActivity) this.context;
                    try {
                        DialogHelper.showInfo(mainActivity, mainActivity.getString(R.string.recover_password_email_send));
                    } catch (Exception e) {
                        ErrorReporter2.getInstance().report(e);
                    }
                } else {
                    DialogHelper.showAlert((MainActivity) this.context, task.getException().toString());
                }
            } catch (Exception e2) {
                ErrorReporter2.getInstance().report(e2);
            }
        } else if (kind == 2) {
            // Kind 2: context is the prompt and target the FirebaseAuth instance.
            WelcomeBackIDPPrompt welcomeBackIDPPrompt = (WelcomeBackIDPPrompt) this.context;
            // Only a successful task with a credential in f links f to the result user, signs out
            // and signs back in with f; failures are logged and completion goes to a kind-3
            // BeerQueryCallback.
            if (task.isSuccessful() && welcomeBackIDPPrompt.f != null) {
                ((AuthResult) task.getResult()).getUser().linkWithCredential(welcomeBackIDPPrompt.f);
                FirebaseAuth firebaseAuth = (FirebaseAuth) this.target;
                firebaseAuth.signOut();
                firebaseAuth.signInWithCredential(welcomeBackIDPPrompt.f).addOnFailureListener(new LogFailureListener("WelcomeBackIDPPrompt", "Error signing in with previous credential")).addOnCompleteListener(new BeerQueryCallback(welcomeBackIDPPrompt, 3));
                return;
            }
            int ignored = WelcomeBackIDPPrompt.q;
            // Without success or a credential, b.q() is called and p gets an empty Intent with -1.
            welcomeBackIDPPrompt.b.q();
            welcomeBackIDPPrompt.p(new Intent(), -1);
        } else if (kind == 3) {
            removeFromPending(task);
        } else if (kind == 4) {
            ((Map) ((Hook) this.context).tasks).remove((TaskCompletionSource) this.target);
        } else if (kind != 5) {
            // Any kind not handled above and other than 5 or 6 removes the completion source in
            // context from a ServiceConnectionHost's pending tasks under its lock.
            if (kind != 6) {
                ServiceConnectionHost host = (ServiceConnectionHost) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.context;
                synchronized (host.lock) {
                    host.pendingTasks.remove(taskCompletionSource);
                }
                return;
            }
            // Kind 6: target is the RecaptchaActivity, context the browser application id, and the
            // task result the Uri to open.
            Object authProcessDeathHelper = RecaptchaActivity.d;
            Intent intent = new Intent("android.intent.action.VIEW");
            RecaptchaActivity recaptchaActivity = (RecaptchaActivity) this.target;
            // Resolving a bare VIEW intent checks that any handler exists before a launch is
            // attempted.
            if (recaptchaActivity.getPackageManager().resolveActivity(intent, 0) != null) {
                String applicationId = (String) this.context;
                List<ResolveInfo> queryIntentServices = recaptchaActivity.getPackageManager().queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
                // If some Custom Tabs service is installed, the Uri opens in a Custom Tab.
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    CustomTabsIntent tabIntent = new CustomTabsIntent.Builder().build();
                    Intent tabsIntent = tabIntent.intent;
                    // Only kind 6 sets these flags on the Custom Tab.
                    tabsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    tabsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    tabIntent.launchUrl(recaptchaActivity, (Uri) task.getResult());
                    return;
                }
                // Otherwise a plain VIEW intent opens the Uri, tagged with the application id,
                // kept out of history and started in a new task.
                Intent viewIntent = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
                viewIntent.putExtra("com.android.browser.application_id", applicationId);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                recaptchaActivity.startActivity(viewIntent);
                return;
            }
            // With no VIEW handler, the error is logged and the activity and application id go to
            // zzaer.zzb.
            Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
            zzaer.zzb(recaptchaActivity, (String) this.context);
        } else {
            // Kind 5 follows the same steps for GenericIdpActivity.
            Object authProcessDeathHelper2 = GenericIdpActivity.d;
            Intent intent = new Intent("android.intent.action.VIEW");
            GenericIdpActivity genericIdpActivity = (GenericIdpActivity) this.target;
            if (genericIdpActivity.getPackageManager().resolveActivity(intent, 0) != null) {
                String applicationId = (String) this.context;
                List<ResolveInfo> queryIntentServices = genericIdpActivity.getPackageManager().queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
                // The Custom Tab here keeps the default intent flags.
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    CustomTabsIntent.Builder tabIntentBuilder = new CustomTabsIntent.Builder();
                    tabIntentBuilder.build().launchUrl(genericIdpActivity, (Uri) task.getResult());
                    return;
                }
                // The fallback VIEW intent gets the same extra and flags as in kind 6.
                Intent viewIntent = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
                viewIntent.putExtra("com.android.browser.application_id", applicationId);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                genericIdpActivity.startActivity(viewIntent);
                return;
            }
            // With no VIEW handler, the error is logged and the activity and application id go to
            // zzaer.zzb.
            Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
            zzaer.zzb(genericIdpActivity, (String) this.context);
        }
    }

    /**
     * Takes context before target; the four-argument constructor takes them the other way round.
     */
    public TaskCallback(int kind, Object context, Object target) {
        this.kind = kind;
        this.context = context;
        this.target = target;
    }

    /**
     * Takes target first, then context; the boolean is ignored.
     */
    public TaskCallback(Object target, Object context, int kind, boolean z) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }
}
