/*
 * Handles the completion of a Task in one of seven ways chosen by kind, reading the three untyped
 * fields as whatever that kind needs. The seven are: loading ratings, building auth headers for a
 * pending call, starting a streaming call, syncing a Beer document, finishing an email login,
 * completing a continuation's result source, and finishing a credential link. Each caller must
 * pass objects of the types its kind casts to, or the handler throws ClassCastException when the
 * task completes.
 */
package unnamed;

import com.google.firebase.platforminfo.UserAgentPublisher;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;
import com.google.firebase.storage.FileDownloadTask;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.activity.Activity_Ratings;
import es.zalreto.xproject.model.Appreciation;
import es.zalreto.xproject.model.Beer;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

import java.util.Calendar;
import io.grpc.CallCredentials;
import io.grpc.CallOptions;
import io.grpc.ClientStreamTracer;
import io.grpc.Context;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;

public final class TaskCompleteHandler implements OnCompleteListener {
    /**
     * Values 0 to 5 pick a case; 6 and any other value run the default branch.
     */
    public final int kind;
    public final Object subject;
    public final Object extra;
    public final Object holder;

    /**
     * Fixes kind 6, the default branch, and takes holder, subject and extra in that order, unlike
     * the generic constructor.
     */
    public TaskCompleteHandler(TaggedValue3 taggedValue3, Activity_Plumbing activity_Plumbing, AlertDialog alertDialog) {
        kind = 6;
        this.holder = taggedValue3;
        this.subject = activity_Plumbing;
        this.extra = alertDialog;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                int defaultValue = Activity_Ratings.DEFAULT_VALUE;
                Activity_Ratings activity_Ratings = (Activity_Ratings) this.subject;
                activity_Ratings.getClass();
                if (task.isSuccessful()) {
                    Appreciation appreciation = null;
                    // The current writer's rating, matched by writerUuid against extra, is kept
                    // aside while all others are appended; if several match, only the last one is
                    // kept.
                    for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                        Appreciation loaded = (Appreciation) document.toObject(Appreciation.class);
                        if (loaded.getWriterUuid().equals((String) this.extra)) {
                            appreciation = loaded;
                        } else {
                            activity_Ratings.appreciations.add(loaded);
                        }
                        document.getId();
                        Objects.toString(document.getData());
                    }
                    // Without a stored rating, a blank one is used, with rating 0, the current
                    // time and the signed-in user's name and uid, so the list always starts with
                    // the user's own entry.
                    if (appreciation == null) {
                        appreciation = new Appreciation();
                        appreciation.setDate(Calendar.getInstance().getTimeInMillis());
                        appreciation.setWriter(PreferencesHelper.getInstance().getUser().getName());
                        appreciation.setWriterUuid(AuthHelper.getCurrentUserUid());
                        appreciation.setRating(0.0f);
                    }
                    // Example: documents A (other), B (own) and C (other) on an empty list give
                    // [B, A, C].
                    activity_Ratings.appreciations.add(0, appreciation);
                    // A new adapter is built on each success over the same list object.
                    RecordsAdapter recordsAdapter = new RecordsAdapter(activity_Ratings, activity_Ratings.appreciations);
                    activity_Ratings.adapter = recordsAdapter;
                    activity_Ratings.listView.setAdapter(recordsAdapter);
                    ((TaggedValue3) this.holder).dismissProgress();
                    return;
                }
                // On failure the progress indicator is dismissed, the error is shown and the list
                // is not changed.
                ((TaggedValue3) this.holder).dismissProgress();
                Log.w("Activity_Ratings", "ratings query failure", task.getException());
                DialogHelper.showToast(activity_Ratings, String.valueOf(task.getException().getLocalizedMessage()));
                return;
            case 1:
                Metadata responseMessage = new Metadata();
                Task authTask = (Task) this.subject;
                // Here subject is the auth token task, holder the App Check task and extra the
                // applier of the pending call; both tasks are read directly, so they are expected
                // to be complete.
                boolean isSuccessful = authTask.isSuccessful();
                CallCredentials.MetadataApplier suspendOwner = (CallCredentials.MetadataApplier) this.extra;
                if (isSuccessful) {
                    String token = (String) authTask.getResult();
                    DateUtils.log(1, "FirestoreCallCredentials", "Successfully fetched auth token.");
                    // A null token means the call goes out without an authorization header.
                    if (token != null) {
                        responseMessage.put(FirestoreHeaders.AUTHORIZATION, "Bearer ".concat(token));
                    }
                } else {
                    Exception exception = authTask.getException();
                    // A missing auth API or no signed-in user only skips the header; any other
                    // failure fails the call as UNAUTHENTICATED and no headers are applied.
                    if (exception instanceof FirebaseApiNotAvailableException) {
                        DateUtils.log(1, "FirestoreCallCredentials", "Firebase Auth API not available, not using authentication.");
                    } else if (exception instanceof FirebaseNoSignedInUserException) {
                        DateUtils.log(1, "FirestoreCallCredentials", "No user signed in, not using authentication.");
                    } else {
                        DateUtils.log(2, "FirestoreCallCredentials", "Failed to get auth token: %s.", exception);
                        suspendOwner.fail(Status.UNAUTHENTICATED.withCause(exception));
                        return;
                    }
                }
                Task appCheckTask = (Task) this.holder;
                if (appCheckTask.isSuccessful()) {
                    String appCheckToken = (String) appCheckTask.getResult();
                    // A null or empty App Check token adds no header, but the call still proceeds.
                    if (appCheckToken != null && !appCheckToken.isEmpty()) {
                        DateUtils.log(1, "FirestoreCallCredentials", "Successfully fetched AppCheck token.");
                        responseMessage.put(FirestoreHeaders.APP_CHECK, appCheckToken);
                    }
                } else {
                    Exception appCheckException = appCheckTask.getException();
                    // Only an unavailable App Check API is tolerated; other errors fail the call.
                    if (appCheckException instanceof FirebaseApiNotAvailableException) {
                        DateUtils.log(1, "FirestoreCallCredentials", "Firebase AppCheck API not available.");
                    } else {
                        DateUtils.log(2, "FirestoreCallCredentials", "Failed to get AppCheck token: %s.", appCheckException);
                        suspendOwner.fail(Status.UNAUTHENTICATED.withCause(appCheckException));
                        return;
                    }
                }
                // The headers go to the pending call, which merges them and then starts.
                suspendOwner.apply(responseMessage);
                return;
            case 2:
                ChannelProvider channelProvider = (ChannelProvider) this.subject;
                CallListener[] listeners = (CallListener[]) this.extra;
                TaggedValue3 holderValue = (TaggedValue3) this.holder;
                channelProvider.getClass();
                // getResult throws if the task failed. The call goes into slot 0 of the array that
                // is also handed to the stream listener built next.
                listeners[0] = (CallListener) task.getResult();
                StreamCallListener streamListener = new StreamCallListener(channelProvider, holderValue, listeners);
                Metadata requestHeaders = new Metadata();
                // The client header joins the client language constant with fixed library tags.
                requestHeaders.put(ChannelProvider.CLIENT_HEADER, ChannelProvider.CLIENT_LANGUAGE + " fire/26.0.2 grpc/");
                requestHeaders.put(ChannelProvider.RESOURCE_HEADER, channelProvider.resourcePath);
                // The resource header and the params header carry the same resource path.
                requestHeaders.put(ChannelProvider.PARAMS_HEADER, channelProvider.resourcePath);
                PlatformInfoProvider platformInfo = channelProvider.platformInfo;
                // Heartbeat and user-agent headers are added only when platform info exists and
                // both providers currently yield a value. A zero heartbeat code adds no heartbeat
                // header, and a missing or empty application id adds no app id header.
                if (platformInfo != null) {
                    Dispatcher heartbeatProvider = platformInfo.heartbeatProvider;
                    if (heartbeatProvider.get() != null) {
                        Dispatcher userAgentProvider = platformInfo.userAgentProvider;
                        if (userAgentProvider.get() != null) {
                            int code = ErrorReporter.toHeaderCode(((HeartbeatController) ((HeartbeatSource) heartbeatProvider.get())).currentCode());
                            if (code != 0) {
                                requestHeaders.put(PlatformInfoProvider.HEARTBEAT_HEADER, Integer.toString(code));
                            }
                            requestHeaders.put(PlatformInfoProvider.USER_AGENT_HEADER, ((UserAgentPublisher) userAgentProvider.get()).getUserAgent());
                            FirebaseOptions options = platformInfo.options;
                            if (options != null) {
                                String appId = options.getApplicationId();
                                if (appId.length() != 0) {
                                    requestHeaders.put(PlatformInfoProvider.APP_ID_HEADER, appId);
                                }
                            }
                        }
                    }
                }
                // Order: the call is started with the headers, then the completion listener is
                // registered on the holder's future, then one message is requested.
                listeners[0].onResponse(streamListener, requestHeaders);
                SwitchRunnable switchRunnable = new SwitchRunnable(holderValue, 0);
                CompletionFuture future = (CompletionFuture) holderValue.payload;
                future.addListener(switchRunnable);
                listeners[0].onProgress(1);
                return;
            case 3:
                Beer beer = (Beer) this.subject;
                beer.getUuid();
                try {
                    // A failed lookup writes nothing; any exception while copying or writing is
                    // recorded to Crashlytics instead of propagating.
                    if (task.isSuccessful()) {
                        DocumentSnapshot documentSnapshot = (DocumentSnapshot) task.getResult();
                        // If the document exists, its stored fields win except the purchase state,
                        // which comes from the local Beer in extra; otherwise the local Beer is
                        // written as is.
                        if (documentSnapshot.exists()) {
                            Beer originalBeer = (Beer) this.extra;
                            Beer storedBeer = (Beer) documentSnapshot.toObject(Beer.class);
                            storedBeer.setPurchaseState(originalBeer.getPurchaseState());
                            ((DocumentReference) this.holder).set(storedBeer);
                            return;
                        }
                        ((DocumentReference) this.holder).set((Beer) this.extra);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
            case 4:
                int defaultType = MainActivity.DEFAULT_TYPE;
                MainActivity mainActivity = (MainActivity) this.subject;
                mainActivity.getClass();
                if (task.isSuccessful()) {
                    FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    // Login succeeds only when there is a current user whose email is verified;
                    // extra and holder are the email and password fields.
                    if (firebaseUser != null && firebaseUser.isEmailVerified()) {
                        String email = ((TextView) this.extra).getText().toString();
                        String password = ((TextView) this.holder).getText().toString();
                        mainActivity.resetLoginUi();
                        mainActivity.findViewById(R.id.task_complete_handler_view).setVisibility(View.GONE);
                        mainActivity.findViewById(R.id.task_complete_handler_view_38b).setVisibility(View.GONE);
                        // The same email is stored as both the auth email and the Google email,
                        // and the password is stored only in encrypted form.
                        mainActivity.preferences.getUser().setAuthEmail(email);
                        mainActivity.preferences.getUser().setGoogleEmail(email);
                        mainActivity.preferences.getUser().setAuthPassword(AesCrypto.encrypt(password));
                        mainActivity.showHomeLayout();
                        // The shared TypedWrapper is created on first use with kind 6 before data
                        // is refreshed.
                        if (TypedWrapper.instance == null) {
                            TypedWrapper.instance = new TypedWrapper(6, false);
                        }
                        TypedWrapper typedWrapper = TypedWrapper.instance;
                        Objects.requireNonNull(typedWrapper);
                        typedWrapper.refreshData(mainActivity, true);
                        mainActivity.bottomNavigation.setVisibility(View.VISIBLE);
                        return;
                    }
                    // An unverified or missing user is shown an error and signed out again.
                    mainActivity.showLoginError("Cuenta no verificada");
                    FirebaseAuth.getInstance().signOut();
                    return;
                }
                mainActivity.showLoginError(task.getException().getLocalizedMessage());
                return;
            case 5:
                Continuation continuation = (Continuation) this.extra;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.holder;
                FileDownloadTask cloudDownloadTask = (FileDownloadTask) this.subject;
                cloudDownloadTask.getClass();
                Object continuationResult;
                try {
                    // The continuation receives the download task itself, not its result.
                    continuationResult = continuation.then(cloudDownloadTask);
                } catch (RuntimeExecutionException e) {
                    // A RuntimeExecutionException is unwrapped, so the source fails with the cause
                    // when that cause is an Exception; otherwise the wrapper itself is used.
                    if (e.getCause() instanceof Exception) {
                        taskCompletionSource.setException((Exception) e.getCause());
                        return;
                    } else {
                        taskCompletionSource.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
                // The continuation may already have completed the source, and setting a result
                // again would throw IllegalStateException.
                if (!taskCompletionSource.getTask().isComplete()) {
                    taskCompletionSource.setResult(continuationResult);
                }
                return;
            // Progress is dismissed before the outcome is checked, so it closes on both success
            // and failure.
            default:
                ((TaggedValue3) this.holder).dismissProgress();
                if (task.isSuccessful()) {
                    AuthResult authResult = (AuthResult) task.getResult();
                    Activity_Plumbing activity_Plumbing = (Activity_Plumbing) this.subject;
                    // On success the user's token is refreshed, the sign-in icon is updated and
                    // the dialog in extra is closed; on failure the dialog stays open.
                    AuthHelper.refreshUserToken(activity_Plumbing, authResult.getUser());
                    activity_Plumbing.updateGoogleSignIcon();
                    ((AlertDialog) this.extra).dismiss();
                    return;
                }
                Log.w("Dialogs", "linkWithCredential:failure", task.getException());
                AuthHelper.showAuthError((Activity_Plumbing) this.subject, task.getException());
                return;
        }
    }

    /**
     * Generic constructor; the argument order is subject, extra, holder, then kind.
     */
    public TaskCompleteHandler(Object subject, Object extra, Object holder, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.extra = extra;
        this.holder = holder;
    }
}
