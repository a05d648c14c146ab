/*
 * Bundles many unrelated small jobs into one Runnable type: the kind fixed at construction picks
 * one branch of run(), and that branch casts target and argument to the types it needs. Branches
 * log gRPC stream headers and closes, report A/B experiments, save activity records, refresh
 * views, complete tasks and futures from callables, release a semaphore or drain a serial
 * executor, throttle batched BLE scan results, restore a stored App Check token and retry a device
 * connection. A caller must pair each kind with matching target and argument types, or run()
 * throws ClassCastException.
 */
package unnamed;

import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.widget.EditText;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.utils.SerialExecutorAccess;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.abt.AbtException;
import com.google.firebase.abt.AbtExperimentInfo;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.inappmessaging.ExperimentPayloadProto;
import com.google.firebase.inappmessaging.internal.AbtIntegrationHelper;
import com.google.firebase.inappmessaging.internal.Logging;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import io.grpc.Metadata;
import io.grpc.Status;

// Runs one of several small tasks, selected by kind, on a target and an argument.
public final class DispatchRunnable implements Runnable {
    /**
     * The operand of the chosen branch; its required type, and whether null is tolerated, depend
     * on kind.
     */
    public final Object argument;
    /**
     * The object the chosen branch acts on; its required type varies per kind.
     */
    public final Object target;
    /**
     * Values 0 to 28 each have their own case; any other value runs the default branch.
     */
    public final int kind;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Queues the provider while the set is unresolved, otherwise adds its value.
    private void addToRegistry() {
        LazySetState set = (LazySetState) this.target;
        Provider event = (Provider) this.argument;
        // Reading resolved and adding run under one lock on the set, so no other thread holding
        // that lock can change resolved between the check and the add.
        synchronized (set) {
            Set cached = set.resolved;
            if (cached == null) {
                set.pending.add(event);
            } else {
                // Once resolved, the provider's value is fetched at once and only that value is
                // stored.
                cached.add(event.get());
            }
        }
    }

    // Stores the truncated value and schedules a write only when it changed.
    private void updateCachedString() {
        UserMetadataHolder holder = (UserMetadataHolder) this.target;
        String value = (String) this.argument;
        FileHandler fileHandler = (FileHandler) holder.settings.fileHandler;
        // getClass() is called only so that a null handler throws NullPointerException here.
        fileHandler.getClass();
        // The comparison and the stored value both use the result of truncate with a limit of
        // 1024, not the raw argument.
        String truncated = StringUtils.truncate(1024, value);
        AtomicMarkableReference ref = (AtomicMarkableReference) fileHandler.pendingNames;
        synchronized (ref) {
            String current = (String) ((AtomicMarkableReference) fileHandler.pendingNames).getReference();
            // Null-aware comparison: null matches only null. An unchanged value returns early, so
            // no mark and no write task; a change is stored with mark true under the lock, then a
            // kind-14 DispatchRunnable4 is handed to the workers' executor outside it.
            if (truncated != null ? truncated.equals(current) : current == null) {
                return;
            }
            ((AtomicMarkableReference) fileHandler.pendingNames).set(truncated, true);
        }
        ((LimitedExecutor) ((CrashlyticsWorkers) fileHandler.crashlyticsDir).executor).execute(new DispatchRunnable4(fileHandler, 14));
    }

    @Override
    public void run() {
        // Every case ends in its own return or throw, so no case falls through into the next.
        switch (this.kind) {
            case 0: {
                TaggedValue3 taggedValue3 = (TaggedValue3) this.target;
                // Only headers whose lowercased name is in AllowedHeaders.names are kept, stored
                // under their original spelling.
                HashMap headerMap = new HashMap();
                Metadata responseMessage = (Metadata) this.argument;
                // The header names, each once.
                Set<String> headers = responseMessage.keys();
                for (String header : headers) {
                    String lowerCase = header.toLowerCase(Locale.ENGLISH);
                    if (AllowedHeaders.names.contains(lowerCase)) {
                        Metadata.AsciiMarshaller<String> headerMarshaller = Metadata.ASCII_STRING_MARSHALLER;
                        String value = (String) responseMessage.get(Metadata.Key.of(header, headerMarshaller));
                        headerMap.put(header, value);
                    }
                }
                if (!headerMap.isEmpty()) {
                    StreamHandle streamHandle = (StreamHandle) taggedValue3.extra;
                    // The stream is tagged by its identity hash in hex, so two streams of one
                    // class log apart, e.g. (1b6d3586).
                    com.google.firebase.firestore.util.Logger.log(
                            1,
                            streamHandle.getClass().getSimpleName(),
                            "(%x) Stream received headers: %s",
                            new Object[] { Integer.valueOf(System.identityHashCode(streamHandle)), headerMap }
                    );
                }
                return;
            }
            case 1: {
                TaggedValue3 taggedValue3 = (TaggedValue3) this.target;
                Status status = (Status) this.argument;
                // A clean status logs only that the stream closed; any other status is logged with
                // its text at the other level.
                boolean ok = status.isOk();
                StreamHandle streamHandle = (StreamHandle) taggedValue3.extra;
                if (ok) {
                    com.google.firebase.firestore.util.Logger.log(
                            1,
                            streamHandle.getClass().getSimpleName(),
                            "(%x) Stream closed.",
                            new Object[] { Integer.valueOf(System.identityHashCode(streamHandle)) }
                    );
                } else {
                    com.google.firebase.firestore.util.Logger.log(
                            2,
                            streamHandle.getClass().getSimpleName(),
                            "(%x) Stream closed with status: %s.",
                            new Object[] { Integer.valueOf(System.identityHashCode(streamHandle)), status }
                    );
                }
                // checkState throws with this message if the stream has not started, before close
                // is reached.
                Checks.checkState(streamHandle.isStarted(), "Can't handle server close on non-started stream!");
                streamHandle.close(StreamPhase.Error, status);
                return;
            }
            case 2: {
                ExperimentPayloadProto.ExperimentPayload event = (ExperimentPayloadProto.ExperimentPayload) this.argument;
                AbtIntegrationHelper integration = (AbtIntegrationHelper) this.target;
                try {
                    event.toString();
                    Logging.logExperimentUpdate();
                    FirebaseABTesting abTesting = integration.abTesting;
                    // The payload's start time in epoch milliseconds becomes a Date; timeout and
                    // time to live pass through unchanged.
                    AbtExperimentInfo info = new AbtExperimentInfo(event.getExperimentId(), event.getVariantId(),
                            event.getTriggerEvent(), new Date(event.getStartTimeMillis()),
                            event.getTriggerTimeoutMillis(), event.getTimeToLiveMillis());
                    abTesting.reportActiveExperiment(info);
                } catch (AbtException e) {
                    // Only AbtException is caught here: it is logged and run() returns normally,
                    // while other exceptions still propagate.
                    Log.e("FIAM.Headless",
                            "Unable to set experiment as active with ABT, missing analytics?\n" + e.getMessage());
                }
                return;
            }
            case 3: {
                FitBean fitBean = (FitBean) this.target;
                ActivityBoxHelper.logDebug("ActivityBoxDao", "putActivity tx " + fitBean.getFileName());
                // The box is saved first because the id it returns is passed to both later saves.
                ActivityBox box = new ActivityBox(fitBean);
                box.userUuid = (String) this.argument;
                long id = ActivityBoxHelper.putActivity(box);
                // Each extra save runs only when its flag is set on the new box.
                if (box.powerProfile) {
                    ValueWriter.savePowerProfile(id, fitBean);
                }
                if (box.zones) {
                    ZoneStore.save(id, fitBean);
                }
                return;
            }
            case 4: {
                Activity_Activities activities = (Activity_Activities) this.target;
                // Without an adapter the text is not even recorded, so input typed before the
                // adapter exists is not applied later by this branch.
                if (activities.adapter != null) {
                    activities.filterText = ((EditText) this.argument).getText().toString();
                    activities.applyFilter();
                }
                return;
            }
            case 5: {
                Activity_MultiDeviceSearch activity = ((DeviceSearchCallbacks) this.target).activity;
                // Inserting at index 0 puts the newest device first; the adapter is then told the
                // whole data set changed.
                activity.deviceList.add(0, (DeviceSearchState) this.argument);
                activity.deviceAdapter.notifyDataSetChanged();
                return;
            }
            // Kinds 6 and 7 both hand one string to the callback: the key of an error result here,
            // the value of a string result in kind 7.
            case 6: {
                ((StringCallback) this.target).onValue(((ErrorResult) this.argument).key);
                return;
            }
            case 7: {
                ((StringCallback) this.target).onValue(((StringResult) this.argument).value);
                return;
            }
            case 8: {
                Runnable runnable = (Runnable) this.argument;
                SerialExecutorImpl serialExecutor = (SerialExecutorImpl) this.target;
                // drain sits in finally, so the serial executor moves on even when the task
                // throws; the exception still propagates afterwards.
                try {
                    runnable.run();
                } finally {
                    SerialExecutorAccess.drain(serialExecutor);
                }
                return;
            }
            case 9: {
                Timer timer = AppStartTrace.PERF_CLASS_LOAD_TIME;
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                TraceMetric traceMetric = (TraceMetric) ((TraceMetric.Builder) this.argument).build();
                ApplicationProcessState state = ApplicationProcessState.FOREGROUND_BACKGROUND;
                appStartTrace.transportManager.log(traceMetric, state);
                return;
            }
            case 10: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                try {
                    // A normal result completes the task and returns.
                    taskCompletionSource.setResult(((Callable) this.argument).call());
                    return;
                } catch (Exception e) {
                    // A failure is set on the task and also rethrown wrapped in RuntimeException,
                    // so the executing thread sees it too.
                    taskCompletionSource.setException(e);
                    throw new RuntimeException(e);
                }
            }
            case 11: {
                Runnable runnable = (Runnable) this.target;
                Releasable releasable = (Releasable) this.argument;
                // The permit is released in finally, so the semaphore gets it back even when the
                // runnable throws.
                try {
                    runnable.run();
                } finally {
                    ((SemaphoreHolder) releasable).semaphore.release();
                }
                return;
            }
            case 12: {
                ((BleScanner) ((DeferredTask) this.target).target).callbacks.notifyResult(4, (ScanResult) this.argument);
                return;
            }
            case 13: {
                ScanThrottle scanThrottle = (ScanThrottle) this.target;
                // The +5 is slack in milliseconds: with reportDelayMs 1000 and lastScanMs 10000, a
                // batch at 10995 passes (10995 - 1000 + 5 = 10000) while one at 10994 is dropped.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Deliver batched results at most once per report delay.
                if (scanThrottle.lastScanMs <= elapsedRealtime - scanThrottle.scanner.settings.reportDelayMs + 5) {
                    // The time is stamped before conversion; a batch that fails the check is
                    // discarded, not kept for later.
                    scanThrottle.lastScanMs = elapsedRealtime;
                    ScanResultConverter scanResultConverter = ScanResultConverter.get();
                    List arrayList = new ArrayList();
                    // Each platform result is converted to the scanner library's ScanResult type
                    // before the whole list is delivered at once.
                    for (android.bluetooth.le.ScanResult scanResult : (List<android.bluetooth.le.ScanResult>) this.argument) {
                        arrayList.add(scanResultConverter.convert(scanResult));
                    }
                    scanThrottle.scanner.deliver(arrayList);
                    return;
                }
                return;
            }
            case 14: {
                String id = ((UUID) this.argument).toString();
                Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
                ((WorkManagerImpl) this.target).cancelWorkById((UUID) this.argument);
                return;
            }
            case 15: {
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                Provider provider = (Provider) this.argument;
                // A second call finds a delegate other than EMPTY_DELEGATE and throws before
                // changing anything.
                if (deferredProvider.delegate != DeferredProvider.EMPTY_DELEGATE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler handler;
                // The handler is taken and cleared and the delegate installed as one step under
                // the object's lock; the handler is then called outside the lock with the new
                // provider.
                synchronized (deferredProvider) {
                    handler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = provider;
                }
                handler.handle(provider);
                return;
            }
            case 16:
                addToRegistry();
                return;
            case 17: {
                // Each listener in the list is told the tracker's current state; getState is read
                // again per listener.
                Iterator iterator = ((List) this.target).iterator();
                while (iterator.hasNext()) {
                    ((ConstraintListener) iterator.next()).onConstraintChanged(((androidx.work.impl.constraints.trackers.ConstraintTracker) this.argument).getState());
                }
                return;
            }
            // The argument names the flag; this kind always writes false.
            case 18: {
                ((FlagStore) this.target).setFlag((String) this.argument, (Boolean) Boolean.FALSE);
                return;
            }
            case 19: {
                updateCachedString();
                return;
            }
            case 20: {
                final ThreadConfig config = (ThreadConfig) this.target;
                // Priority, and the StrictMode policy when one is set, are applied to the current
                // thread before the wrapped runnable so it runs under them; a null policy leaves
                // the thread's policy unchanged.
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy threadPolicy = config.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            }
            case 21: {
                DateTextWatcher watcher = (DateTextWatcher) this.target;
                TextInputLayout textInputLayout = watcher.textInputLayout;
                // The error spans three lines: the invalid-format message, the expected pattern,
                // and today's date in the watcher's format as an example. Spaces become char 160,
                // the no-break space, so neither value is split across lines.
                textInputLayout.setError(
                        textInputLayout.getContext().getString(com.google.android.material.R.string.mtrl_picker_invalid_format)
                                + "\n"
                                + String.format(
                                        textInputLayout.getContext().getString(com.google.android.material.R.string.mtrl_picker_invalid_format_use),
                                        ((String) this.argument).replace(' ', (char) 160)
                                )
                                + "\n"
                                + String.format(
                                        textInputLayout.getContext().getString(com.google.android.material.R.string.mtrl_picker_invalid_format_example),
                                        watcher.dateFormat.format(new Date(UtcDates.getTodayCalendar().getTimeInMillis())).replace(' ', (char) 160)
                                )
                );
                watcher.onInvalidDate();
                return;
            }
            case 22: {
                AppCheckTokenHolder appCheckTokenHolder = (AppCheckTokenHolder) this.target;
                String tag = AppCheckLog.tag;
                Lazy prefs = appCheckTokenHolder.storage.sharedPrefs;
                AppCheckToken appCheckToken = null;
                // Both stored entries must be present; if either is missing, no token is built and
                // the holder keeps what it has.
                String storedType = ((SharedPreferences) prefs.get()).getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String storedToken = ((SharedPreferences) prefs.get()).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                if (storedType != null && storedToken != null) {
                    try {
                        // The token type is stored by its enum name: 1 is default, 2 is unknown.
                        int tokenType = 2;
                        if (storedType.equals("DEFAULT_APP_CHECK_TOKEN")) {
                            tokenType = 1;
                        } else if (!storedType.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                            // Any stored name other than the two known ones throws here and lands
                            // in the catch below.
                            throw new IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType."
                                    .concat(storedType));
                        }
                        switch (AppCheckLog.ordinalOf(tokenType)) {
                            case 0:
                                appCheckToken = AppCheckToken.ofUnknown(storedToken);
                                break;
                            case 1:
                                appCheckToken = AppCheckToken.ofDefault(storedToken);
                                break;
                            default:
                                Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                                break;
                        }
                    } catch (IllegalArgumentException e) {
                        // A type that fails to parse is logged, and the token and type are removed
                        // together so the next read finds neither.
                        StringBuilder sb = new StringBuilder("Failed to parse TokenType of stored token  with type [");
                        sb.append(storedType);
                        sb.append("] with exception: ");
                        sb.append(e.getMessage());
                        Log.e(tag, sb.toString(), null);
                        ((SharedPreferences) prefs.get()).edit()
                                .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                                .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                    }
                }
                // A null result leaves the holder's token as it was; the task argument is then
                // completed with null whether or not a token was restored.
                if (appCheckToken != null) {
                    appCheckTokenHolder.token = appCheckToken;
                }
                ((TaskCompletionSource) this.argument).setResult(null);
                return;
            }
            case 23: {
                Callable callable = (Callable) this.target;
                SettableFuture result = (SettableFuture) ((ActionDispatcher) this.argument).result;
                // Unlike kind 10, a failing callable only fails the future; nothing is rethrown
                // from run().
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                    result.setException(e);
                }
                return;
            }
            case 24: {
                com.google.firebase.perf.config.DeviceCacheManager perfPrefsHolder = (com.google.firebase.perf.config.DeviceCacheManager) this.target;
                Context context = (Context) this.argument;
                // The preferences are opened at most once, and only when a context is given; a
                // null context leaves prefs null for a later call.
                if (perfPrefsHolder.prefs == null && context != null) {
                    perfPrefsHolder.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                }
                return;
            }
            case 25: {
                DeviceConnection connection = (DeviceConnection) this.target;
                connection.getClass();
                boolean isConnecting;
                try {
                    ActivityBoxHelper.logDebug("DeviceConn", "MONITOR");
                    // Monitoring ends without action if the connection was released or the static
                    // host activity is gone or finishing.
                    if (connection.released) {
                        ActivityBoxHelper.logDebug("DeviceConn", "released");
                        return;
                    }
                    Activity activity = WithDevicesBaseActivity.instance;
                    if (activity == null || activity.isFinishing()) {
                        ActivityBoxHelper.logDebug("DeviceConn", "released");
                        return;
                    }
                    isConnecting = connection.isConnecting();
                } catch (Exception e) {
                    // Any error in these checks is logged and ends this run.
                    ErrorLogger.logFailure(e, "monitor ", "DeviceConn");
                    return;
                }
                DashboardListAdapter adapter = (DashboardListAdapter) this.argument;
                try {
                    // isConnecting was sampled above: while it holds and retryCount is at most 3,
                    // the connection restarts with a fresh start time, so a count of 3 still
                    // retries and 4 does not.
                    if (isConnecting && connection.retryCount <= 3) {
                        ActivityBoxHelper.logDebug("DeviceConn", "RETRY");
                        connection.connectStartTime = System.currentTimeMillis();
                        connection.startConnection(adapter);
                    } else if (connection.isConnecting()) {
                        // Reached when the retry limit is passed or the earlier sample was false,
                        // yet isConnecting() now holds: the state becomes DEVICES_DISCONNECTED,
                        // the count resets to 0 and the list is redrawn.
                        ActivityBoxHelper.logDebug("DeviceConn", "isConnecting EXPIRED");
                        connection.state = "DEVICES_DISCONNECTED";
                        connection.retryCount = 0;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    ErrorLogger.logFailure(e, "monitor ", "DeviceConn");
                }
                return;
            }
            // String.valueOf shows the Long as decimal text, e.g. 42 as "42", or the text null for
            // a null argument.
            case 26: {
                ((ViewOwner) this.target).gradientView.setText(String.valueOf((Long) this.argument));
                return;
            }
            case 27: {
                RestartState restartState = (RestartState) this.target;
                restartState.getClass();
                // The time is set in epoch milliseconds before the runnable runs, so it is
                // recorded even if the runnable throws.
                restartState.lastUpdate = new Date().getTime();
                ((Runnable) this.argument).run();
                return;
            }
            case 28: {
                com.google.firebase.messaging.EnhancedIntentService intentHandler = (com.google.firebase.messaging.EnhancedIntentService) this.target;
                intentHandler.handleIntent((Intent) this.argument);
                return;
            }
            default: {
                TaskCompletionSource completionSource = (TaskCompletionSource) this.argument;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                firebaseMessaging.getClass();
                try {
                    // Runs on a worker thread, so waiting for the token task here is allowed.
                    completionSource.setResult(Tasks.await(firebaseMessaging.getToken()));
                } catch (Exception e) {
                    // Any failure of getToken or of the wait, including interruption, fails the
                    // completion source instead of escaping run().
                    completionSource.setException(e);
                }
                return;
            }
        }
    }
}
