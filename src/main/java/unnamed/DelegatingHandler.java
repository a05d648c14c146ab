/*
 * A single adapter that stands in for many callback and factory interfaces. Each instance keeps a
 * type code and a target object, and most methods cast target to the type they need and forward to
 * it. A method therefore works only on an instance built with a matching target; otherwise the
 * cast fails. The constructors fix the type code (9, 12, 17, 19, or 20 via fromName, or any value
 * through the two generic constructors), and of the shown methods only createLoader branches on
 * it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.internal.zzbu;

import java.util.Objects;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Collections;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class DelegatingHandler implements ResultListener, KeyUpdater, StringCallback, ResourceDecoderFactory, UriOpener, Action, TaskCallback, FailureListener, WebViewProviderFactory, ConnectionCallbacks, ClientState, Continuation {
    /**
     * Fixed per instance by the constructor; only createLoader reads it.
     */
    public final int type;
    /**
     * The object calls are forwarded to; each method casts it to its own expected type.
     */
    public Object target;

    public DelegatingHandler(int i) {
        this.type = i;
    }

    /**
     * A one-character name is mapped through InitStates.fromChar; null, empty or longer names give
     * UNINITIALIZED. The state becomes the target, with type code 20.
     */
    public static DelegatingHandler fromName(String str) {
        InitState state;
        if (!TextUtils.isEmpty(str) && str.length() <= 1) {
            state = InitStates.fromChar(str.charAt(0));
        } else {
            state = InitState.UNINITIALIZED;
        }
        return new DelegatingHandler(state, 20);
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onResultReceived(int i, Serializable serializable) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public final void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        messageDigest.update(bArr);
        synchronized ((ByteBuffer) this.target) {
            ((Buffer) (ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    @Override
    public final void call() {
        QueueDrainSubscriber subscriber = (QueueDrainSubscriber) this.target;
        int emitted = 0;
        while (true) {
            subscriber.wip = 1L;
            long requested = subscriber.requested;
            long produced = 0L;
            while (true) {
                if (!subscriber.downstream.subscriptions.unsubscribed) {
                    // On done, an error takes priority over remaining items and clears the queue,
                    // while completion waits until the queue is empty.
                    if (subscriber.done) {
                        Throwable error = subscriber.error;
                        if (error != null) {
                            subscriber.queue.clear();
                            subscriber.downstream.onError(error);
                            return;
                        }
                        if (subscriber.queue.isEmpty()) {
                            subscriber.downstream.onCompleted();
                            return;
                        }
                    }
                    if (requested > 0L) {
                        Object value = subscriber.queue.poll();
                        if (value != null) {
                            DownstreamObserver downstream = subscriber.downstream;
                            // null values are queued as a sentinel
                            if (value == NullValue.INSTANCE) {
                                value = null;
                            }
                            downstream.onNext(value);
                            requested -= 1L;
                            emitted++;
                            produced += 1L;
                            continue;
                        }
                    }
                    // Long.MAX_VALUE marks unbounded demand, which isn't decremented; otherwise
                    // the values produced this pass are taken off requested.
                    if (produced > 0L && subscriber.requested != Long.MAX_VALUE) {
                        QueueDrainSubscriber.REQUESTED.addAndGet(subscriber, -produced);
                    }
                    if (QueueDrainSubscriber.WIP.decrementAndGet(subscriber) > 0L) {
                        break;
                    }
                    if (emitted > 0) {
                        subscriber.requestMore(emitted);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) Assert.castTo(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    public final void connect() {
        ApiClientStateHolder holder = (ApiClientStateHolder) this.target;
        holder.lock.lock();
        try {
            holder.state = new ConnectingState(holder, holder.settings, holder.apiFlags, holder.availability, holder.clientBuilder, holder.lock, holder.context);
            holder.state.begin();
            holder.condition.signalAll();
        } finally {
            holder.lock.unlock();
        }
    }

    @Override
    public final void onConnectionFailed2(ConnectionResult connectionResult, ConnectionResultHolder connectionResultHolder, boolean z) {
    }

    @Override
    public final String[] getFeatureNames() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public final ApiRequest wrapRequest(ApiRequest apiRequest) {
        // In this state requests can't run: wrapRequest throws, while unwrapRequest queues the
        // request on pendingRequests.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final DropDataContentProviderBoundaryInterface getDropDataProvider() {
        return (DropDataContentProviderBoundaryInterface) Assert.castTo(DropDataContentProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getDropDataProvider());
    }

    @Override
    public final ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) Assert.castTo(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getProfileStore());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) Assert.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public final Worker2 openContentStream(Uri uri) {
        return new UriStreamWorker((ContentResolver) this.target, uri, 0);
    }

    @Override
    public final void onValue(String str) {
        EventReceiver eventReceiver = (EventReceiver) this.target;
        eventReceiver.logger.debug(null, "App check token changed, triggering app check token refresh");
        RealtimeConnection connection = eventReceiver.connection;
        connection.logger.debug(null, "App check token refreshed.", new Object[0]);
        connection.appCheckToken = str;
        if (connection.isConnected()) {
            if (str != null) {
                connection.sendAppCheck(false);
                return;
            }
            ToolbarBehavior.hardAssert(connection.isConnected(), "Must be connected to send unauth.");
            ToolbarBehavior.hardAssert(connection.appCheckToken == null, "App check token must not be set.");
            connection.sendAction("unappcheck", false, Collections.emptyMap(), null);
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final ModelLoader createLoader(DispatchHolder dispatchHolder) {
        switch (this.type) {
            case 7:
                return new ResourceUriLoader((Resources) this.target, dispatchHolder.buildModelLoader(Uri.class, AssetFileDescriptor.class));
            default:
                return new UriModelLoader(this);
        }
    }

    @Override
    public final void onDisconnected() {
        ApiClientStateHolder holder = (ApiClientStateHolder) this.target;
        for (ClientInterface client : (Iterable<ClientInterface>) (ValueCollection) holder.clients.values()) {
            client.disconnect();
        }
        holder.apiClient.scopes = Collections.emptySet();
    }

    @Override
    public final ApiRequest unwrapRequest(ApiRequest apiRequest) {
        ((ApiClientStateHolder) this.target).apiClient.pendingRequests.add(apiRequest);
        return apiRequest;
    }

    @Override
    public final boolean isConnectionReady() {
        return true;
    }

    public final void removeViewAt(int index) {
        // Detach is dispatched and the animation cleared only for an existing child; the removal
        // itself always runs.
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            recyclerView.dispatchChildDetached(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ((ConnectionFailedHandler) this.target).onConnectionFailed(connectionResult);
    }

    @Override
    public final Object then(Task task) {
        if (task.isSuccessful()) {
            return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) this.target);
        }
        Exception exception = task.getException();
        Checks.checkNotNull(exception);
        if (!(exception instanceof zzbu)) {
            return Tasks.forException(exception);
        }
        if (Log.isLoggable("RecaptchaHandler", 4)) {
            exception.getMessage();
        }
        return Tasks.forResult("");
    }

    /**
     * Generic constructor taking any target with any type code.
     */
    public DelegatingHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DelegatingHandler(Notifier notifier, ResultHandler handler) {
        this.type = 9;
        this.target = handler;
    }

    /**
     * Type 17; a null activity throws before target is set.
     */
    public DelegatingHandler(SignInHubActivity signInHubActivity) {
        this.type = 17;
        Objects.requireNonNull(signInHubActivity);
        this.target = signInHubActivity;
    }

    /**
     * Type 19; the action becomes the target that then() executes.
     */
    public DelegatingHandler(RecaptchaHandler recaptchaHandler, RecaptchaAction recaptchaAction) {
        this.type = 19;
        this.target = recaptchaAction;
        Objects.requireNonNull(recaptchaHandler);
    }

    /**
     * Type 12: an 8-byte buffer, the size of one long, which updateDigest reuses.
     */
    public DelegatingHandler() {
        this.type = 12;
        this.target = ByteBuffer.allocate(8);
    }
}
