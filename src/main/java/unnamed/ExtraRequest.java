/*
 * Carries one deferred task as a Runnable, with the integer kind choosing what run does and up to
 * five untyped slots holding its inputs. Each typed constructor fixes the kind and puts its
 * arguments into slots; the general constructor takes the kind as an argument. Branches fetch
 * conditional measurement properties, either into a shared reference with a wake-up or into the
 * event store, and return trigger URIs to a callback. Others cancel a subscription's sibling
 * callbacks and futures, handle media-browser custom actions and subscriptions, and run and parse
 * a cloud-storage list request. Every branch casts the slots to the types its constructor put
 * there.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.StorageException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

public final class ExtraRequest implements Runnable {

    /**
     * Chooses the branch in run. Kind 6, set by the ConnectionHolder constructor, has no case of
     * its own and runs the default branch.
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Each argument lands in the field of the same name, even though the parameter order differs.
     * The caller must pass slot types that match the kind given.
     */
    public ExtraRequest(Object fifth, Object second, String first, Object third, Parcelable fourth, int kind) {
        this.kind = kind;

        this.fifth = fifth;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Runs under the monitor of the AtomicReference in second and always sets it to a list: the
     * fetched one, or an empty list when there is no service or a RemoteException occurs. The
     * notify in finally runs on every path, so a thread waiting on that same reference is woken
     * even after a failure.
     */
    private void queryConditionalProperties() {
        AtomicReference atomicReference = (AtomicReference) second;
        synchronized (atomicReference) {
            List conditionalUserProperties;
            try {
                ConnectionHolder connectionHolder = (ConnectionHolder) fifth;
                MeasurementService measurementService = connectionHolder.service;
                // Without a bound service, the failure is logged with both string slots and the
                // waiter receives an empty list instead of null.
                if (measurementService == null) {
                    LoggerHolder loggerHolder = ((MeasurementContext) connectionHolder.context)
                            .loggerHolder;
                    MeasurementContext.checkLoggerReady(loggerHolder);
                    loggerHolder.logger.logError("(legacy) Failed to get conditional properties; not connected to service", null, (String) first, (String) third);
                    ((AtomicReference) second).set(Collections.emptyList());
                } else {
                    if (TextUtils.isEmpty(null)) {
                        conditionalUserProperties = measurementService.fetchConditionalPropertiesWith((String) first, (String) third,
                                (zzr) this.fourth);
                    } else {
                        conditionalUserProperties = measurementService.fetchConditionalProperties(null, (String) first, (String) third);
                    }
                    ((AtomicReference) second).set(conditionalUserProperties);
                    // The connection is marked used only after a successful fetch.
                    connectionHolder.markUsed();
                }
            } catch (RemoteException e) {
                LoggerHolder loggerHolder = ((MeasurementContext) ((ConnectionHolder) fifth)
                        .context).loggerHolder;
                MeasurementContext.checkLoggerReady(loggerHolder);
                loggerHolder.logger.logError("(legacy) Failed to get conditional properties; remote exception", null, (String) first, e);
                ((AtomicReference) second).set(Collections.emptyList());
            } finally {
                ((AtomicReference) second).notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            // Reached by kind 6 and any kind without its own case. The list is fetched, converted
            // with EventStore.fromList and stored. eventAux starts empty, so when there is no
            // service or a RemoteException occurs, the finally still stores an empty list against
            // the zzcu in fourth.
            default: {
                zzcu e = (zzcu) fourth;
                String name = (String) second;
                String origin = (String) first;
                ConnectionHolder hostSource = (ConnectionHolder) fifth;
                ArrayList eventAux = new ArrayList<>();
                try {
                    MeasurementService measurementService = hostSource.service;
                    if (measurementService == null) {
                        MeasurementContext eventStoreHost = (MeasurementContext) hostSource.context;
                        LoggerHolder loggerHolder = eventStoreHost.loggerHolder;
                        MeasurementContext.checkLoggerReady(loggerHolder);
                        loggerHolder.logger.logWarn(origin, "Failed to get conditional properties; not connected to service", name);
                    } else {
                        // In this layout third holds the zzr argument, whereas the kind-5 path
                        // reads it from fourth.
                        eventAux = EventStore.fromList(measurementService.fetchConditionalPropertiesWith(origin, name, (zzr) this.third));
                        hostSource.markUsed();
                    }
                } catch (RemoteException e2) {
                    LoggerHolder loggerHolder = ((MeasurementContext) hostSource.context).loggerHolder;
                    MeasurementContext.checkLoggerReady(loggerHolder);
                    loggerHolder.logger.logError("Failed to get conditional properties; remote exception", origin, name, e2);
                } finally {
                    // storeEvents runs in finally, so the event store gets an answer on every path
                    // that reaches it.
                    MeasurementContext eventStoreHost = (MeasurementContext) hostSource.context;
                    EventStore eventStore = eventStoreHost.eventStore;
                    MeasurementContext.checkEventStoreReady(eventStore);
                    eventStore.storeEvents(e, eventAux);
                }
                return;
            }
            case 5: {
                queryConditionalProperties();
                return;
            }
            // The checks are initialised before the trigger URIs are built from the Bundle and
            // zzr. A RemoteException while handing them to the callback is only logged as a
            // warning.
            case 4: {
                TriggerCallback triggerCallback = (TriggerCallback) fifth;
                ServiceConnection2 remoteInstance = (ServiceConnection2) second;
                Checks checks = remoteInstance.checks;
                checks.initialize();
                List uris = checks.
                        buildTriggerUris((Bundle) fourth, (zzr) third);
                try {
                    triggerCallback.deliverTriggerUris(uris);
                } catch (RemoteException e) {
                    checks.getLoggerHolder().logger.logWarn((String) first, "Failed to return trigger URIs for app", e);
                }
                return;
            }
            // Finishes one subscription task. Every other callback entry in second gets CANCELLED
            // status, while the entry in third, which is the one delivered, is skipped.
            case 3: {
                Collection<CallbackEntry> delivered = (Collection<CallbackEntry>) second;
                for (CallbackEntry callbackEntry : delivered) {
                    if (callbackEntry != (CallbackEntry) third) {
                        callbackEntry.handler.onStatus(SubscriptionTask.CANCELLED);
                    }
                }
                Future cancelFutureOrig = (Future) fourth;
                // Either future may be null. cancel(false) does not interrupt a future that is
                // already running.
                if (cancelFutureOrig != null) {
                    cancelFutureOrig.cancel(false);
                }
                Future cancelFutureDelegate = (Future) first;
                if (cancelFutureDelegate != null) {
                    cancelFutureDelegate.cancel(false);
                }
                SubscriptionTask doneTask = (SubscriptionTask) fifth;
                ConnectionManager connectionManager = (ConnectionManager) doneTask.contextHolder.context;
                DispatchHolder dispatchHolder = connectionManager.dispatch;
                PendingTask completedContext;
                // The monitor on dispatchHolder.first guards the shared pending set. The task is
                // removed there, and when the set becomes empty the stored pending task is taken
                // and the set is replaced with a new one. Example: with tasks A and B pending, A
                // finishing leaves {B} and cancels nothing; B finishing then empties it and
                // triggers the cancel below.
                synchronized (dispatchHolder.first) {
                    ((HashSet) dispatchHolder.second).remove(doneTask);
                    if (((HashSet) dispatchHolder.second).isEmpty()) {
                        completedContext = (PendingTask) dispatchHolder.third;
                        dispatchHolder.second = new HashSet<>();
                    } else {
                        completedContext = null;
                    }
                }
                // The session cancel happens outside the lock, so sessions.cancel is never called
                // while the pending-set monitor is held.
                if (completedContext != null) {
                    ((ConnectionManager) dispatchHolder.fourth).sessions.cancel(completedContext);
                }
                return;
            }
            // A custom action from a callback whose binder is not registered is only logged.
            // Otherwise the result receiver gets code -1 with no bundle.
            case 2: {
                IBinder binder = ((Messenger) ((MessengerHolder) second).messenger).getBinder();
                BrowserServiceBinder serviceBinder = (BrowserServiceBinder) this.fifth;
                if (((MediaBrowserServiceCompat) serviceBinder.service).mConnections.get(binder) == null) {
                    Log.w("MBServiceCompat", "sendCustomAction for callback that isn't registered action=" + (String) first + ", extras=" + (Bundle) this.third);
                } else {
                    ((MediaBrowserServiceCompat) serviceBinder.service).getClass();
                    ResultReceiver result = (ResultReceiver) this.fourth;
                    result.b(-1, null);
                }
                return;
            }
            // Adds a subscription for the id in first, for the connection found by the messenger's
            // binder. An unregistered binder is logged and ignored.
            case 1: {
                IBinder binder = ((Messenger) ((MessengerHolder) this.second).messenger).getBinder();
                boolean success = false;
                BrowserServiceBinder serviceBinder = (BrowserServiceBinder) this.fifth;
                ServiceBinderDeathRecipient serviceBinderDeathRecipient = (ServiceBinderDeathRecipient) ((MediaBrowserServiceCompat) serviceBinder.service).mConnections.get(binder);
                String str = (String) first;
                if (serviceBinderDeathRecipient == null) {
                    Log.w("MBServiceCompat", "addSubscription for callback that isn't registered id=" + str);
                    return;
                }
                MediaBrowserServiceCompat mediaBrowserServiceCompat = (MediaBrowserServiceCompat) serviceBinder.service;
                mediaBrowserServiceCompat.getClass();
                List<SubscriptionRecord> subscriptions = (List<SubscriptionRecord>) serviceBinderDeathRecipient.connections.get(str);
                // A new list is stored on the connection only if a record is actually added below.
                if (subscriptions == null) {
                    subscriptions = new ArrayList<>();
                }
                IBinder token = (IBinder) third;
                Bundle options = (Bundle) fourth;
                // Example: options with PAGE 2 and PAGE_SIZE 10 against an existing record with
                // the same two values is a match, as is null against a bundle holding neither key,
                // since both read -1. PAGE 2 against PAGE 3 is not a match.
                for (SubscriptionRecord subscriptionRecord : subscriptions) {
                    // Tokens are compared by reference, so only the same binder object counts as
                    // the same subscriber.
                    if (token == subscriptionRecord.binder) {
                        Bundle existing = (Bundle) subscriptionRecord.options;
                        // same page and page size; a missing bundle counts as unpaged
                        if (options == existing || (options == null
                                ? existing.getInt("android.media.browse.extra.PAGE", -1) == -1
                                && existing.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                                : existing == null
                                ? options.getInt("android.media.browse.extra.PAGE", -1) == -1
                                && options.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                                : options.getInt("android.media.browse.extra.PAGE", -1)
                                == existing.getInt("android.media.browse.extra.PAGE", -1)
                                && options.getInt("android.media.browse.extra.PAGE_SIZE", -1)
                                == existing.getInt("android.media.browse.extra.PAGE_SIZE", -1))) {
                            success = true;
                            break;
                        }
                    }
                }
                // With no matching token and options, a new record is added and the list is put
                // back under the id.
                if (!success) {
                    subscriptions.add(new SubscriptionRecord(token, options));
                    serviceBinderDeathRecipient.connections.put(str, subscriptions);
                    if (options == null) {
                        mediaBrowserServiceCompat.b();
                    } else {
                        mediaBrowserServiceCompat.b();
                    }
                    throw new IllegalStateException(ErrorLogger2.format(new StringBuilder(
                            "onLoadChildren must call detach() or sendResult() before returning for package="), serviceBinderDeathRecipient.clientPackage, " id=", str));
                }
                return;
            }
            // Builds a list request from the reference's parameters, the app, the Integer in fifth
            // and the String in first, then runs it through the executor.
            case 0: {
                CloudStorageReference reference = (CloudStorageReference) second;
                ListTaskBase listTaskBase = new ListTaskRequest(reference.getRequestParams(), reference.storage.app, (Integer) fifth, (String) first);
                ((TaskExecutor) fourth).execute(listTaskBase, true);
                ListPage parsedListResult = null;
                // The body is parsed only on success. If the request fails, parsedListResult stays
                // null and is delivered as null.
                if (listTaskBase.isSuccessful()) {
                    try {
                        parsedListResult = ListPage.parse(reference.storage, listTaskBase.getResponseBody());
                    } catch (JSONException e) {
                        // On a JSON parse failure the completion source fails with a
                        // StorageException carrying HTTP code 0, and deliver is skipped.
                        Log.e("ListTask",
                                "Unable to parse response body. " + listTaskBase.requestInfo,
                                e);
                        ((TaskCompletionSource) third).setException(StorageException.fromExceptionAndHttpCode(e, 0));
                        return;
                    }
                }
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) third;
                // The completion source may be null, in which case the result is dropped.
                if (taskCompletionSource != null) {
                    listTaskBase.deliver(parsedListResult, taskCompletionSource);
                }
                return;
            }
        }
    }

    /**
     * Builds a kind-4 request that returns trigger URIs, with the String in first used only in the
     * warning log.
     */
    public ExtraRequest(ServiceConnection2 second, zzr third, Bundle fourth, TriggerCallback fifth, String first) {
        this.kind = 4;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
    }

    /**
     * Builds a kind-6 request, run by the default branch. The zzr in third goes to the fetch and
     * the zzcu in fourth is where events are stored.
     */
    public ExtraRequest(ConnectionHolder fifth, String first, String second, zzr third, zzcu fourth) {
        this.kind = 6;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Builds a kind-0 list request. The reference must be non-null, and the app must be active
     * before its context and both token sources are taken to build the executor kept in fourth.
     */
    public ExtraRequest(CloudStorageReference second, Integer fifth, String first, TaskCompletionSource third) {
        this.kind = 0;
        Guards.checkNotNull(second);
        this.second = second;
        this.fifth = fifth;
        this.first = first;
        this.third = third;
        Object defaultValue = TaskExecutor.DEFAULT_VALUE;
        StorageHost storage = second.storage;
        StorageApp app = storage.app;
        app.ensureActive();
        AuthTokenSource authTokenSource = storage.getAuthTokenSource();
        AppTokenSource appTokenSource = storage.getAppTokenSource();
        Context context = app.context;
        this.fourth = new TaskExecutor(context, authTokenSource, appTokenSource);
    }

    /**
     * Builds a kind-3 cancellation request. The delivered entry in third is the one spared from
     * the CANCELLED status.
     */
    public ExtraRequest(SubscriptionTask fifth, Collection second, CallbackEntry third, Future fourth, Future first) {
        this.kind = 3;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
    }

}
