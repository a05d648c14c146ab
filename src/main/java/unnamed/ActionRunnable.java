/*
 * Runs one of many small deferred actions, chosen by an integer kind, with two untyped fields,
 * payload and target, that each branch casts to the types it needs. Most constructors take the
 * kind directly. Two fix it: 29 for host resolution and 13 for measuring a view's screen bounds.
 * run() switches on kind, and any value not matched by cases 0 through 28 falls to the default
 * branch, which resolves a host and reports to a listener. Kind 10 reposts itself on a Handler, so
 * it repeats until its batch state is closed. Checked exceptions raised inside run() leave it
 * unchanged through a generic rethrow.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.appevents.AppEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.common.base.Preconditions;

import io.grpc.Attributes;
import io.grpc.EquivalentAddressGroup;
import io.grpc.NameResolver;
import io.grpc.ProxiedSocketAddress;
import io.grpc.Status;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.firebase.database.DatabaseError;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.util.Objects;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ActionRunnable implements Runnable {
    /**
     * Throws any Throwable without declaring it. The unchecked cast to T lets the call site infer
     * an unchecked type, so run() can propagate checked exceptions such as IOException even though
     * Runnable.run declares none. The RuntimeException return type only lets callers write 'throw
     * rethrow(th)', so the compiler sees control end there; the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Selects the branch of run(). Each branch casts payload and target to its own types, so
     * pairing a kind with the wrong objects fails with ClassCastException only when the task runs.
     */
    public final int kind;
    /**
     * The main object the branch acts on, such as the dialog fragment, the batch state, the stream
     * or the resolver.
     */
    public final Object payload;
    /**
     * The second argument of the branch, such as a buffer key, the Handler to repost on, a status
     * or the listener.
     */
    public final Object target;

    public ActionRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Takes target first and kind third; the boolean is not stored, so the result matches the
     * first constructor.
     */
    public ActionRunnable(Object target, Object payload, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds the default-branch resolution task. The resolver supplies the hostname, port, proxy
     * selector and executor, and the listener receives either a ResolutionResult or an error
     * Status. The null check fails at construction rather than when run() first reaches the
     * listener.
     */
    public ActionRunnable(HostResolver resolver, YoutubeVideoUtils listener) {
        this.kind = 29;
        this.payload = resolver;
        Preconditions.checkNotNull(listener, "savedListener");
        this.target = listener;
    }

    /**
     * Builds a task that writes the view's on-screen rectangle into bounds when run; the first
     * argument is not kept.
     */
    public ActionRunnable(Object utils, View view, Rect bounds) {
        this.kind = 13;
        this.target = view;
        this.payload = bounds;
    }

    /**
     * Merges a batch's events into the persisted pending map. The map is loaded, the events are
     * appended to the list already held for key (or stored as the list for a new key), and the
     * whole map is saved back. Load and save both happen while holding the BufferCacheG class
     * monitor, so callers that lock the same class cannot overwrite each other's additions between
     * the read and the write.
     */
    private void appendPending() {
        BufferKey key = (BufferKey) this.target;
        PendingBatch batch = (PendingBatch) this.payload;
        int state = BufferCacheG.state;
        synchronized (BufferCacheG.class) {
            PendingMap pending = BufferCacheG.load();
            if (pending.entries.containsKey(key)) {
                ((List) pending.entries.get(key)).addAll(batch.events());
            } else {
                List events = batch.events();
                HashMap entries = pending.entries;
                if (!entries.containsKey(key)) {
                    entries.put(key, events);
                } else {
                    ((List) entries.get(key)).addAll(events);
                }
            }
            // Saving inside the synchronized block means the updated map is written before another
            // appender can load it.
            BufferCacheG.save(pending);
        }
    }

    /**
     * Periodic flush. While the state is not closed and sending is enabled, a copy of the pending
     * items goes to the sink and both pending and retained are cleared. The same runnable is then
     * reposted on the Handler after timing.delayMillis. When enabled is false the loop keeps
     * ticking without sending. Once closed is set, the next run neither flushes nor reposts, which
     * ends the loop.
     */
    private void flushAndReschedule() {
        BatchState batchState = (BatchState) this.payload;
        boolean closed = batchState.closed;
        if (!closed) {
            if (batchState.enabled && !closed) {
                synchronized (batchState.lock) {
                    // The sink gets its own list, so clearing pending on the next line does not
                    // empty what was sent.
                    batchState.sink.send(new ArrayList<>(batchState.pending));
                    batchState.pending.clear();
                    batchState.retained.clear();
                }
            }
            ((Handler) this.target).postDelayed(this, ((BatchState) this.payload).timing.delayMillis);
        }
    }

    /**
     * Dispatches on kind. Every Throwable, including checked ones from reflection or I/O, is
     * caught at the bottom and rethrown as-is.
     */
    @Override
    public final void run() {
        try {
            switch (this.kind) {
                // Handles a failed Play services connection for the dialog fragment, and acts only
                // while shouldResolve is set. If the result carries a PendingIntent, it is
                // launched through GoogleApiActivity with request code 1. Otherwise, if the
                // availability helper can build a resolution for the error code, its error dialog
                // is shown. Failing that, code 18 gets a progress dialog, and any other code
                // reports a resolution failure.
                case 0:
                    if (((ErrorDialogFragment) this.payload).shouldResolve) {
                        ConnectionFailure pair = (ConnectionFailure) this.target;
                        ConnectionResult connectionResult = pair.result;
                        if (connectionResult.hasResolution()) {
                            ErrorDialogFragment fragment = (ErrorDialogFragment) this.payload;
                            LifecycleHost lifecycleHost = fragment.mLifecycleFragment;
                            Activity context = fragment.getActivity();
                            PendingIntent pi = connectionResult.getResolution();
                            Checks.checkNotNull(pi);
                            int errorCode = pair.errorCode;
                            Intent intent = new Intent(context, GoogleApiActivity.class);
                            intent.putExtra("pending_intent", pi);
                            intent.putExtra("failing_client_id", errorCode);
                            intent.putExtra("notify_manager", false);
                            lifecycleHost.startActivityForResult(intent, 1);
                        } else {
                            ErrorDialogFragment fragment = (ErrorDialogFragment) this.payload;
                            Activity activity2 = fragment.getActivity();
                            int resultCode = connectionResult.getErrorCode();
                            if (fragment.availability.getErrorResolution(activity2, null, resultCode) != null) {
                                ErrorDialogFragment errorDialogFragment = (ErrorDialogFragment) this.payload;
                                Activity activity3 = errorDialogFragment.getActivity();
                                LifecycleHost lc = errorDialogFragment.mLifecycleFragment;
                                int dialogErrorCode = connectionResult.getErrorCode();
                                ErrorDialogFragment rf = (ErrorDialogFragment) this.payload;
                                errorDialogFragment.availability.showErrorDialog(activity3, lc, dialogErrorCode, rf);
                            } else if (connectionResult.getErrorCode() == 18) {
                                ErrorDialogFragment errorDialogFragment2 = (ErrorDialogFragment) this.payload;
                                DefaultLifecycle availability = errorDialogFragment2.availability;
                                Activity activity4 = errorDialogFragment2.getActivity();
                                availability.getClass();
                                ProgressBar progressBar = new ProgressBar(activity4, null, android.R.attr.progressBarStyleLarge);
                                progressBar.setIndeterminate(true);
                                progressBar.setVisibility(View.VISIBLE);
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity4);
                                builder.setView(progressBar);
                                builder.setMessage(ErrorStrings.getErrorString(activity4, 18));
                                builder.setPositiveButton("", null);
                                AlertDialog updatingDialog = builder.create();
                                DefaultLifecycle.showDialog(activity4, updatingDialog, "GooglePlayServicesUpdatingDialog", errorDialogFragment2);
                                ErrorDialogFragment current = (ErrorDialogFragment) this.payload;
                                Context applicationContext = current.getActivity().getApplicationContext();
                                DismissCallback dismissCallback = new DismissCallback(this, updatingDialog);
                                current.availability.getClass();
                                DefaultLifecycle.registerReceiver(applicationContext, dismissCallback);
                            } else {
                                ErrorDialogFragment rf2 = (ErrorDialogFragment) this.payload;
                                int errorCode = ((ConnectionFailure) this.target).errorCode;
                                // The pending result is cleared before onResolutionFailure
                                // receives the result and the failing client id.
                                rf2.pendingResult.set(null);
                                rf2.onResolutionFailure(connectionResult, errorCode);
                            }
                        }
                    }
                    break;
                case 1: {
                    // Opens the action menu's overflow popup: the menu mode is updated, and the popup
                    // is shown only while the anchor view is attached to a window (ActionMenuPresenter,
                    // its open runnable and its popup are package-private; the menu view's
                    // showOverflowMenu does this).
                    ActionMenuView supportActionMode = (ActionMenuView) this.payload;
                    supportActionMode.showOverflowMenu();
                    break;
                }
                case 2:
                    ((LifecycleCallback) this.target).activity = this.payload;
                    break;
                case 3:
                    ((Application) this.target).unregisterActivityLifecycleCallbacks((LifecycleCallback) this.payload);
                    return;
                // Stops the activity through a reflected framework method, passing payload and
                // false. The reason string is added only when the three-argument form was found.
                case 4:
                    try {
                        Method performStopWithReason = RecreateCompat.performStopWithReason;
                        // Use the variant without a reason string when the other one is unavailable.
                        if (performStopWithReason != null) {
                            performStopWithReason.invoke(this.target, this.payload, Boolean.FALSE, "AppCompat recreation");
                        } else {
                            RecreateCompat.performStop.invoke(this.target, this.payload, Boolean.FALSE);
                        }
                    } catch (RuntimeException e) {
                        // Only a plain RuntimeException whose message starts with 'Unable to stop'
                        // propagates. Subclasses and other messages are swallowed, and any other
                        // Throwable, including InvocationTargetException from the reflected call,
                        // is logged rather than thrown.
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                                && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable th) {
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    }
                    return;
                case 5:
                    ((NetworkRegistration) this.payload).connectivityManager.unregisterNetworkCallback((NetworkStateCallback) this.target);
                    break;
                case 6:
                    ((NetworkRegistration) this.payload).context.unregisterReceiver((NetworkReceiver) this.target);
                    break;
                // Raises on the running thread a RuntimeException with target as its message and
                // payload as its cause; the outer catch passes it through unchanged.
                case 7:
                    throw new RuntimeException((String) this.target, (Throwable) this.payload);
                // Enqueues an app event into its key's buffer, then flushes or schedules a flush.
                // When buffers.size() exceeds 100, flush(5) runs at once. Otherwise, if no flush
                // is pending, flushTask is scheduled 15 seconds out. Later events that see
                // pendingFlush non-null schedule nothing, so events within that window share one
                // scheduled flush.
                case 8: {
                    BufferMap buffers = Flusher.buffers;
                    BufferKey key = (BufferKey) this.target;
                    AppEvent entry = (AppEvent) this.payload;
                    // The add happens under the buffers' monitor, so enqueuers that lock the same
                    // object do not interleave on the per-key list.
                    synchronized (buffers) {
                        buffers.forKey(key).add(entry);
                    }
                    BatchMonitor.onEnqueue();
                    if (Flusher.buffers.size() > 100) {
                        Flusher.flush(5);
                    } else if (Flusher.pendingFlush == null) {
                        Flusher.pendingFlush = Flusher.scheduler.schedule(Flusher.flushTask, 15L, TimeUnit.SECONDS);
                    }
                    break;
                }
                case 9:
                    appendPending();
                    return;
                case 10:
                    flushAndReschedule();
                    break;
                // Delivers the loaded Typeface to the font callback, and does nothing if no
                // callback is set.
                case 11: {
                    ResourcesCompat.FontCallback cb = (ResourcesCompat.FontCallback) ((FontRequestCallback) this.target).callback;
                    if (cb != null) {
                        cb.onFontRetrieved((Typeface) this.payload);
                    }
                    break;
                }
                case 12: {
                    // A Realtime Database transaction started on the repo's run loop (firebase-database
                    // is not served: the repo, its trees and nodes are stand-ins, typed by role).
                    TransactionRef dr = (TransactionRef) this.payload;
                    RepoState ctx = (RepoState) dr.node;
                    RepoState.Log logWrapper = ctx.batch;
                    boolean enabled = logWrapper.isEnabled();
                    Object byteSegment = dr.receiver;
                    if (enabled) {
                        logWrapper.log(null, "transaction: " + byteSegment);
                    }
                    if (ctx.debugMode.isEnabled()) {
                        logWrapper.log(null, "transaction: " + byteSegment);
                    }
                    // Builds a fresh reference for the path, and adds a value registration for it
                    // before the update runs.
                    TransactionRef ref = new TransactionRef(ctx, byteSegment);
                    RepoState.ValueListener actionQueue = new RepoState.ValueListener(4);
                    Object preconditions = ref.createPreconditions();
                    ctx.addRegistration(new RepoState.ValueRegistration(ctx, actionQueue, preconditions));
                    // Post-increment gives this transaction the counter's current value as its
                    // local order stamp.
                    long localStamp = ctx.counter++;
                    // The new entry starts in state 1 with zero retries, and every result field is
                    // cleared before being filled below.
                    TransactionEntry mergerItem = new TransactionEntry();
                    mergerItem.key = byteSegment;
                    WorkoutRemoteSource workoutListener = (WorkoutRemoteSource) this.target;
                    mergerItem.owner = workoutListener;
                    mergerItem.handler = actionQueue;
                    mergerItem.priority = 1;
                    mergerItem.retries = 0;
                    mergerItem.enabled = true;
                    mergerItem.timestamp = localStamp;
                    mergerItem.info = null;
                    mergerItem.result = null;
                    mergerItem.errorResult = null;
                    mergerItem.finalResult = null;
                    ArrayList modifiedCache = new ArrayList<>();
                    Object cachedData = ctx.storage.lookup(byteSegment, modifiedCache);
                    if (cachedData == null) {
                        // A path with nothing stored starts from the empty node, so saveWorkout never
                        // sees null.
                        cachedData = RepoState.EMPTY_NODE;
                    }
                    // result keeps the value seen before the update runs; it is the data
                    // snapshotted if the transaction aborts.
                    mergerItem.result = cachedData;
                    SaveContext saveContext = new SaveContext(cachedData);
                    StateHolder transaction;
                    DatabaseError failure;
                    // Any Throwable from saveWorkout is logged and converted to a DatabaseError.
                    // The result is then replaced with a non-busy StateHolder, so the abort branch
                    // reports that error.
                    try {
                        transaction = workoutListener.saveWorkout(saveContext);
                        failure = null;
                    } catch (Throwable th) {
                        logWrapper.logError("Caught Throwable.", th);
                        failure = DatabaseError.fromException(th);
                        transaction = new StateHolder(false, null, 11);
                    }
                    // A non-busy result aborts. The listener receives the failure (null when
                    // saveWorkout itself declined) and a snapshot of the starting data, and
                    // nothing is queued.
                    if (!transaction.busy) {
                        mergerItem.errorResult = null;
                        mergerItem.finalResult = null;
                        Object documentSnapshot = TransactionRef.snapshot(ref, mergerItem.result);
                        ctx.dispatch(new FailureDispatch(workoutListener, failure, documentSnapshot));
                    } else {
                        // A busy result moves the entry to state 2 and appends it to the path's
                        // pending list in the node tree, which is then committed. The new value is
                        // resolved against the cache's timestamp map: errorResult keeps the raw
                        // value and finalResult the resolved one.
                        mergerItem.priority = 2;
                        RepoState.Tree node = ctx.nodeRegistry.getOrCreate(byteSegment);
                        List values = ((TreeNode2) node.tree).values;
                        if (values == null) {
                            values = new ArrayList<>();
                        }
                        values.add(mergerItem);
                        ((TreeNode2) node.tree).values = values;
                        node.commit();
                        HashMap timestamps = RepoState.timestamps(ctx.cache);
                        Object previousVal = mergerItem.result;
                        Object currentVal = transaction.value;
                        Object merged = RepoState.resolve(currentVal, previousVal, timestamps);
                        mergerItem.errorResult = currentVal;
                        mergerItem.finalResult = merged;
                        // Post-increment: if nextDeadline is 7, this entry takes 7 and the next
                        // transaction 8.
                        long lastStamp = ctx.nextDeadline;
                        ctx.nextDeadline = 1L + lastStamp;
                        mergerItem.deadline = lastStamp;
                        // The write record carries both the raw and the resolved value. It is
                        // enqueued before drainNode and notifyNode run on the registry.
                        ctx.enqueue(ctx.storage.createRecord(byteSegment, currentVal, merged, lastStamp, true, false));
                        RepoState.Tree targetProvider = ctx.nodeRegistry;
                        ctx.drainNode(targetProvider);
                        ctx.notifyNode(targetProvider);
                    }
                    break;
                }
                case 13: {
                    View actionView = (View) this.target;
                    // The view's bounds on screen.
                    int[] location = new int[2];
                    actionView.getLocationOnScreen(location);
                    ((Rect) this.payload).set(location[0], location[1], location[0] + actionView.getWidth(), location[1] + actionView.getHeight());
                    break;
                }
                // Commits the pending change. Objects.toString of payload runs only when
                // Log.isLoggable reports level 2 (VERBOSE) for FragmentManager.
                case 14:
                    ((PendingCommit) this.target).commit();
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Objects.toString(this.payload);
                    }
                    break;
                // Closes the stream with status OK, using the builder's accumulated text as the
                // description.
                case 15: {
                    Status status = Status.OK.withDescription(((StringBuilder) this.target).toString());
                    ((ClientStream) this.payload).close(status, true);
                    break;
                }
                // Splits the gRPC status into its code and description for the listener.
                case 16: {
                    CallListener listener = ((ClientStream) this.payload).callListener;
                    Status grpcStatus = (Status) this.target;
                    listener.onError(grpcStatus.getCode(), grpcStatus.getDescription());
                    break;
                }
                case 17:
                    ((ClientStream) this.payload).callListener.onMessage((GeneratedMessageLite) this.target);
                    break;
                case 18:
                    ((ProtoStream) this.payload).writer.writeResponse((ResponseMessage) this.target);
                    break;
                case 19:
                    ((ProtoStream) this.payload).writer.writeMessage((MessageLite) this.target);
                    break;
                case 20:
                    // Throws IllegalStateException with this message unless the channel's shutdown
                    // flag is already set.
                    Preconditions.checkState(((ChannelState) ((ChannelOwner) this.payload).core.connection).shutdown.get(),
                            "Channel must have been shut down");
                    break;
                case 21:
                    ((StreamHandler) this.payload).frameSource.encodeHeaders((HeadersFrame) this.target);
                    break;
                case 22:
                    ((StreamHandler) this.payload).frameSource.encodeData((DataFrame) this.target);
                    break;
                case 23:
                    ((StreamHandler) this.payload).frameSource.encodePing((ResetFrame) this.target);
                    break;
                case 24:
                    ((StreamHandler) this.payload).frameSource.writeResponse((ByteSource) this.target);
                    break;
                case 25:
                    ((StreamHandler) this.payload).frameSource.streamFinished((Status) this.target);
                    break;
                case 26:
                    ((MessageSink) ((PendingCallQueue) this.payload).messageSink).writeTyped((TypedWrapper) this.target);
                    break;
                case 27:
                    ((MessageSink) ((PendingCallQueue) this.payload).messageSink).writeResponse((ResponseMessage) this.target);
                    break;
                case 28: {
                    UserSyncListener usl = UserSyncListener.getInstance();
                    int limit = ListenerRegistry.LIMIT;
                    Object lock = this.target;
                    usl.getClass();
                    ((ListenerRegistry) this.payload).locks.register(lock);
                    break;
                }
                // Host resolution, reached by kind 29 from the resolver constructor or by any
                // unmatched kind. If the proxy selector returns a proxy for host and port, that
                // proxy becomes the only address. Otherwise the resolver's own lookup runs, and an
                // error status goes to onListenerSet while its addresses and config go to
                // onCallbackSet. An IOException becomes UNAVAILABLE naming the host.
                default: {
                    YoutubeVideoUtils yvu = (YoutubeVideoUtils) this.target;
                    Logger logger = HostResolver.LOGGER;
                    Level level = Level.FINER;
                    boolean loggable = logger.isLoggable(level);
                    HostResolver hostresolver = (HostResolver) this.payload;
                    if (loggable) {
                        logger.finer("Attempting DNS resolution of " + hostresolver.hostname);
                    }
                    LookupResult lookup = null;
                    try {
                        // An unresolved address lets the proxy selector be asked without doing a
                        // DNS lookup first.
                        InetSocketAddress address = InetSocketAddress.createUnresolved(hostresolver.hostname, hostresolver.port);
                        ProxiedSocketAddress proxy = hostresolver.proxySelector.proxyFor(address);
                        EquivalentAddressGroup proxyAddress = proxy != null ? new EquivalentAddressGroup(proxy) : null;
                        List balancerAddrs = Collections.emptyList();
                        Attributes servConf = Attributes.EMPTY;
                        NameResolver.ConfigOrError config;
                        if (proxyAddress == null) {
                            lookup = hostresolver.lookup();
                            Status res = lookup.status;
                            // A lookup that returned an error status ends here; the finally block
                            // still runs and reports failure.
                            if (res != null) {
                                yvu.onListenerSet(res);
                                return;
                            }
                            List addresses = lookup.addresses;
                            // Null addresses fall back to the empty list, so the result builder
                            // gets a list in every case.
                            balancerAddrs = addresses != null ? addresses : balancerAddrs;
                            config = lookup.config;
                        } else {
                            if (logger.isLoggable(level)) {
                                logger.finer("Using proxy address " + proxyAddress);
                            }
                            balancerAddrs = Collections.singletonList(proxyAddress);
                            // A proxied result carries no service config.
                            config = null;
                        }
                        yvu.onCallbackSet(NameResolver.ResolutionResult.newBuilder().setAddresses(balancerAddrs).setAttributes(servConf).setServiceConfig(config).build());
                    } catch (IOException e) {
                        Status statusFinal = Status.UNAVAILABLE
                                .withDescription("Unable to resolve host " + hostresolver.hostname)
                                .withCause(e);
                        yvu.onListenerSet(statusFinal);
                    } finally {
                        // Reports whether the lookup finished without an error status.
                        boolean succeeded = lookup != null && lookup.status == null;
                        // Runs after the early return and after the IOException too. A proxied
                        // resolution leaves lookup null, so it reports false even though a result
                        // was delivered.
                        hostresolver.executor.execute(new DeferredStateUpdater(this, succeeded, 0));
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            // Checked and unchecked throwables alike leave run() unchanged.
            throw rethrow(th);
        }
    }
}
