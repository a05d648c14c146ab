/*
 * Turns a failed task into a screen message or a retry, with kind choosing the target type and the
 * handling. Kinds 0 to 4 come from the Activity constructor, and each one casts target to a
 * particular sign-in screen. The RefreshContext constructor fixes kind 5, which the default branch
 * handles by rescheduling a token refresh after network failures. Kind 0 is the one involved
 * branch: it shares a single pending client connection between concurrent callers through an
 * atomic slot, then continues with the stored credential.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.firebase.ui.auth.ui.ChooseAccountActivity;
import com.firebase.ui.auth.ui.account_link.WelcomeBackPasswordPrompt;
import com.firebase.ui.auth.ui.email.RecoverPasswordActivity;
import com.firebase.ui.auth.ui.email.RegisterEmailActivity;
import com.firebase.ui.auth.ui.email.SignInActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;

import java.util.Objects;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class FailureHandler implements OnFailureListener {
    /**
     * Selects the branch in onFailure. For values 0 to 4, target must be the matching activity
     * type, or the cast there throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing checks here that kind fits the activity's type; a mismatch shows up only when a
     * failure arrives.
     */
    public FailureHandler(Activity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0: {
                // Only an invalid-user failure tries the credential path. Any other exception goes
                // straight to d with the screen's a field.
                boolean isInvalidUser = exc instanceof FirebaseAuthInvalidUserException;
                ChooseAccountActivity chooseAccountActivity = (ChooseAccountActivity) this.target;
                if (isInvalidUser) {
                    // With no stored credential there is nothing to continue with, so a warning is
                    // logged and the same d call as the other branch runs.
                    if (chooseAccountActivity.b.q != null) {
                        TypedWrapper forActivity = TypedWrapper.forActivity(chooseAccountActivity);
                        Credential credential = chooseAccountActivity.b.q;
                        ClientConnector connector = (ClientConnector) forActivity.payload;
                        TaskCompletionSource source = new TaskCompletionSource<>();
                        AtomicReference pendingTask = connector.pendingTask;
                        Task task;
                        // Start a new connection unless another caller already has one pending
                        while (true) {
                            // Winning the compare-and-set makes this caller the owner. It wires
                            // both connection callbacks to source, publishes the built client,
                            // connects it, and returns source's task.
                            if (pendingTask.compareAndSet(null, source)) {
                                ConnectionCallback connectionCallback = new ConnectionCallback(connector, source);
                                ClientBuilder clientBuilder = connector.clientBuilder;
                                clientBuilder.addConnectionCallback(connectionCallback);
                                ConnectionFailureCallback failureCallback = new ConnectionFailureCallback(connector, source);
                                ((ArrayList) clientBuilder.failureListeners).add(failureCallback);
                                ApiClient client = clientBuilder.build();
                                connector.activeClient.set(client);
                                client.connect();
                                task = source.getTask();
                                break;
                            }
                            // Losing the set means another caller's source is pending, and its
                            // task is reused. If the slot was emptied between the failed set and
                            // this read, the loop tries again.
                            if (pendingTask.get() != null) {
                                task = ((TaskCompletionSource) pendingTask.get()).getTask();
                                break;
                            }
                        }
                        // When the connection task finishes, CredentialContinuation runs with the
                        // credential and CompletionHandler kind 1 receives the outcome. The
                        // listener is tied to the activity's lifecycle.
                        task.continueWithTask(new CredentialContinuation(credential)).addOnCompleteListener(chooseAccountActivity, new CompletionHandler(chooseAccountActivity, 1));
                        return;
                    }
                    Log.w("ChooseAccountActivity", "deleteCredentialAndRedirect: null credential");
                    chooseAccountActivity.d(chooseAccountActivity.a);
                } else {
                    AccountData accountData = chooseAccountActivity.a;
                    int ignored = ChooseAccountActivity.d;
                    chooseAccountActivity.d(accountData);
                }
                return;
            }
            case 1: {
                int ignored = RecoverPasswordActivity.e;
                RecoverPasswordActivity recoverPasswordActivity = (RecoverPasswordActivity) this.target;
                recoverPasswordActivity.b.q();
                // Only an unknown email puts an error on the field; any other failure returns
                // after the q call with no message.
                if (exc instanceof FirebaseAuthInvalidUserException) {
                    recoverPasswordActivity.c.setError(recoverPasswordActivity.getString(AuthStrings.error_email_does_not_exist));
                    return;
                }
                return;
            }
            case 2: {
                int ignored = RegisterEmailActivity.z;
                RegisterEmailActivity registerEmailActivity = (RegisterEmailActivity) this.target;
                registerEmailActivity.b.q();
                TextInputLayout emailLayout = (TextInputLayout) registerEmailActivity.findViewById(AuthViewIds.email_layout);
                TextInputLayout passwordLayout = (TextInputLayout) registerEmailActivity.findViewById(AuthViewIds.password_layout);
                TextInputLayout errorLayout = emailLayout;
                CharSequence errorText;
                // A weak password marks the password field. Every other case, unknown exceptions
                // included, marks the email field with a message chosen by exception type.
                if (exc instanceof FirebaseAuthWeakPasswordException) {
                    errorText = registerEmailActivity.getString(AuthStrings.error_weak_password);
                    errorLayout = passwordLayout;
                } else if (exc instanceof FirebaseAuthInvalidCredentialsException) {
                    errorText = registerEmailActivity.getString(AuthStrings.invalid_email_address);
                } else if (exc instanceof FirebaseAuthUserCollisionException) {
                    errorText = registerEmailActivity.getString(AuthStrings.error_user_collision);
                } else {
                    errorText = registerEmailActivity.getString(AuthStrings.email_account_creation_error);
                }
                errorLayout.setError(errorText);
                return;
            }
            case 3: {
                int ignored = SignInActivity.x;
                SignInActivity signInActivity = (SignInActivity) this.target;
                signInActivity.b.q();
                ((TextInputLayout) signInActivity.findViewById(AuthViewIds.password_layout)).setError(signInActivity.getString(AuthStrings.login_error));
                return;
            }
            case 4:
                ((WelcomeBackPasswordPrompt) this.target).d.setError(exc.getLocalizedMessage());
                return;
            default:
                // Only network failures are retried here; any other exception ends the refresh
                // with nothing posted.
                if (exc instanceof FirebaseNetworkException) {
                    AuthLogger logger = TokenRefreshScheduler.logger;
                    logger.verbose("Failure to refresh token; scheduling refresh after failure");
                    TokenRefreshScheduler tokenRefreshScheduler = (TokenRefreshScheduler) ((RefreshContext) this.target).refreshScheduler;
                    int delay = (int) tokenRefreshScheduler.refreshDelaySeconds;
                    // Doubles the delay up to 960 seconds; unexpected values restart at 30
                    tokenRefreshScheduler.refreshDelaySeconds = delay != 30 && delay != 60 && delay != 120 && delay != 240 && delay != 480
                            ? delay != 960 ? 30L : 960L
                            : 2L * tokenRefreshScheduler.refreshDelaySeconds;
                    // For example, a delay of 240 becomes 480 and tokenExpiryMillis becomes now
                    // plus 480000 ms; 960 stays 960; 45 resets to 30.
                    long currentTimeMillis = System.currentTimeMillis();
                    tokenRefreshScheduler.tokenExpiryMillis = tokenRefreshScheduler.refreshDelaySeconds * 1000L + currentTimeMillis;
                    logger.verbose(ErrorLogger.prefixed(tokenRefreshScheduler.tokenExpiryMillis, "Scheduling refresh for "));
                    // The runnable is posted with the same delay used for tokenExpiryMillis, so
                    // the logged time matches when the refresh actually runs.
                    tokenRefreshScheduler.handler.postDelayed(tokenRefreshScheduler.refreshRunnable, tokenRefreshScheduler.refreshDelaySeconds * 1000L);
                }
                return;
        }
    }

    /**
     * Fixes kind at 5 so onFailure takes the token-refresh default branch. A null context fails
     * here, at construction, not later when a failure arrives.
     */
    public FailureHandler(RefreshContext refreshContext) {
        this.kind = 5;
        Objects.requireNonNull(refreshContext);
        this.target = refreshContext;
    }
}
