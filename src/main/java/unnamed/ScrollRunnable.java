/*
 * Packs many unrelated deferred tasks into one Runnable class: the constructor stores a target
 * object and an integer code, and run switches on the code, casting target to the type that case
 * expects. Codes 0 to 28 each have their own case, and every other code runs the default case,
 * which treats target as an ObservableValue. The only state held here is the two final fields;
 * each case reads and writes fields on its target. Cases 5 and 7 repost this same instance, so one
 * object drives a repeating loop until its stop condition holds. Case 2 blocks in a loop until its
 * thread is interrupted.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.util.Timer;

import io.grpc.Status;

import okio.Buffer;
import okio.Sink;

import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Runnable that performs one of several deferred actions on {@code target}, selected by {@code type}.
 */
public final class ScrollRunnable implements Runnable {
    /**
     * Fixed at construction, so an instance always runs the same case.
     */
    public final int type;
    /**
     * Its runtime class must match what the chosen case casts it to; a mismatch throws
     * ClassCastException only when run executes, not at construction.
     */
    public final Object target;

    /**
     * Arguments come target first, then type, the reverse of the field order.
     */
    public ScrollRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Drops scan results not seen within the match-lost timeout and reschedules itself while any remain.
    private final void removeExpiredScanResults() {
        // Read once, so every result in this pass is measured against the same instant.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The lock is held across the scan, the removals and the reschedule check, so the map
        // cannot change between pruning it and testing whether it is empty.
        synchronized (((ScanCallbackWrapper) target).lock) {
            Iterator iterator = ((ScanCallbackWrapper) target).devicesInRange.values().iterator();
            while (iterator.hasNext()) {
                ScanResult result = (ScanResult) iterator.next();
                // The timeout is subtracted directly from a nanosecond clock, so it must be in
                // nanoseconds; with now = 100 s and a 10 s timeout, a result stamped 85 s is
                // dropped and one stamped 95 s is kept.
                if (result.getTimestampNanos() < elapsedRealtimeNanos - ((ScanCallbackWrapper) target).scanSettings.matchLostDeviceTimeout) {
                    // Removing through the iterator is what allows deleting during the loop
                    // without a ConcurrentModificationException; each dropped result then gets its
                    // own lost report posted to the handler.
                    iterator.remove();
                    ((ScanCallbackWrapper) target).handler.post(((ScanCallbackWrapper) target).lostReport(result));
                }
            }
            // An empty map ends the cycle: no further run is posted until other code schedules
            // this task again.
            if (!((ScanCallbackWrapper) target).devicesInRange.isEmpty()) {
                ScanCallbackWrapper wrapper = (ScanCallbackWrapper) target;
                // Reposts this same instance, so the check repeats every matchLostTaskInterval
                // milliseconds while devices remain.
                wrapper.handler.postDelayed(this, wrapper.scanSettings.matchLostTaskInterval);
            }
        }
    }

    @Override
    public final void run() {
        // Gravity value 3 (Gravity.LEFT); it is used only in case 20 to pick the opposite drawer.
        int leftGravity = 3;
        // Loop counter for the child cancel loop in case 20; every other case ignores it.
        int childIndex = 0;
        // Every case ends with its own return, so no case falls through into the next.
        switch (this.type) {
            case 0:
                {
                    // Closes an idle stream.
                    GrpcStream stream = (GrpcStream) target;
                    // Only an open stream is closed, and it is closed with an OK status, so a
                    // stream that is already closed is left alone.
                    if (stream.isOpen()) {
                        stream.close(StreamPhase.Initial, Status.OK);
                    }
                    return;
                }
            case 1:
                ((DeferredAction) target).perform();
                return;
            case 2:
                {
                    // Cleans up references as they are enqueued.
                    ReferenceCleaner cleaner = (ReferenceCleaner) target;
                    // The call fails at once with a NullPointerException if the target is null,
                    // before the blocking loop starts.
                    cleaner.getClass();
                    // The only way out is the return in the interrupt handler; the nested loops
                    // never end normally.
                    while (true) {
                        try {
                            while (true) {
                                // remove blocks until a reference is enqueued. The loop runs
                                // until the thread is interrupted.
                                cleaner.clean((CleanableReference) ((ReferenceQueue) cleaner.referenceQueue).remove());
                            }
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag and leaves the loop.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
            case 3:
                {
                    AppStartTrace trace = (AppStartTrace) target;
                    if (trace.y == null) {
                        trace.z = new Timer();
                    }
                    return;
                }
            case 4:
                {
                    // Flushes pending data, then closes the sink and the socket.
                    AsyncSink asyncSink = (AsyncSink) target;
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // A write is attempted only when a sink exists and the buffer holds bytes;
                        // size is read once and that byte count is moved from the buffer to the
                        // sink.
                        Sink sink = asyncSink.sink;
                        if (sink != null) {
                            Buffer buffer = asyncSink.buffer;
                            long size = buffer.size();
                            if (size > 0L) {
                                sink.write(buffer, size);
                            }
                        }
                    } catch (IOException e) {
                        // A failed write is reported, but the close steps below still run.
                        asyncSink.exceptionHandler.onException(e);
                    }
                    Buffer buffer = asyncSink.buffer;
                    // The same handler receives failures from both close steps.
                    TransportExceptionHandler exceptionHandler = asyncSink.exceptionHandler;
                    // The sink and the socket are closed in separate try blocks, so a failure
                    // closing the sink still lets the socket close.
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        Sink sink = asyncSink.sink;
                        if (sink != null) {
                            sink.close();
                        }
                    } catch (IOException e) {
                        exceptionHandler.onException(e);
                    }
                    try {
                        Socket socket = asyncSink.socket;
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException e) {
                        exceptionHandler.onException(e);
                    }
                    return;
                }
            case 5:
                {
                    // One step of list auto-scrolling.
                    ListAutoScrollHelper helper = (ListAutoScrollHelper) target;
                    // When animating is false, nothing is reposted, which ends the scroll loop.
                    if (helper.animating) {
                        boolean needsReset = helper.needsReset;
                        ClampedScroller scroller = helper.scroller;
                        // The first step after a reset restarts the scroller's clock: stopTime -1
                        // means no stop has been requested, and deltaTime = now makes the first
                        // measured interval start from this moment.
                        if (needsReset) {
                            helper.needsReset = false;
                            long startTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                            scroller.stopTime = -1L;
                            scroller.deltaTime = startTime;
                            scroller.stopValue = 0.5F;
                        }
                        // && binds tighter than ||, so the loop stops either when a stop time is
                        // set and its ramp-down has passed, or when shouldAnimate is false; with
                        // stopTime 1000, rampDown 500 and now 1600, it stops.
                        if (scroller.stopTime > 0L
                                && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.effectiveRampDown
                                || !helper.shouldAnimate()) {
                            helper.animating = false;
                        } else {
                            boolean needsCancel = helper.needsCancel;
                            View targetView = helper.target;
                            // A cancel event (action 3, ACTION_CANCEL) is sent once, so the view
                            // drops any touch gesture it is tracking before the list moves under
                            // it.
                            if (needsCancel) {
                                helper.needsCancel = false;
                                long uptimeMillis;
                                long eventTime = uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent event = MotionEvent.obtain(uptimeMillis, eventTime, 3, 0.0F, 0.0F, 0);
                                targetView.onTouchEvent(event);
                                // The event goes back to the platform pool and must not be used
                                // after this call.
                                event.recycle();
                            }
                            // A zero deltaTime means the reset step above never ran, so no
                            // interval can be measured.
                            if (scroller.deltaTime == 0L) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.getValueAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - scroller.deltaTime;
                            scroller.deltaTime = currentAnimationTimeMillis;
                            // The speed factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1
                            // when v = 0.5; with a 16 ms interval, v = 0.5 and a velocity of 0.5,
                            // the list scrolls 8 pixels, and the int cast truncates toward zero.
                            int deltaY = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.targetVelocityY);
                            helper.listView.scrollListBy(deltaY);
                            WeakHashMap animatorMap = ViewTagStore.tags;
                            // Posting this same instance on the next animation frame keeps the
                            // loop going until one of the stop conditions above holds.
                            targetView.postOnAnimation(this);
                        }
                    }
                    return;
                }
            case 6:
                {
                    // Closes the GATT connection unless the device is still active.
                    BleSensorConnection connection = (BleSensorConnection) target;
                    ActivityBoxHelper.logWarning(connection.tag, "closeGatt EXECUTED");
                    // Activity is checked when the task runs, not when it was posted, so a device
                    // that became active in between keeps its connection.
                    if (!connection.isActive()) {
                        ActivityBoxHelper.logWarning(connection.tag, "device " + connection.device + " confirm close.");
                        try {
                            BluetoothGatt gatt = connection.gatt;
                            if (gatt != null) {
                                gatt.close();
                            }
                            // The disconnect notice is sent only after close and only when
                            // canCloseGatt allows it.
                            if (connection.canCloseGatt()) {
                                connection.sendDisconnected();
                            }
                        } catch (Exception ignored) {}
                        connection.gatt = null;
                    } else {
                        ActivityBoxHelper.logWarning(connection.tag, "device active, skip close gatt");
                    }
                    return;
                }
            case 7:
                removeExpiredScanResults();
                return;
            case 8:
                {
                    SettlingTracker tracker = (SettlingTracker) target;
                    // Cleared before any call below, so the flag already reads false while this
                    // settling step runs.
                    tracker.runnablePosted = false;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.behavior;
                    // The behavior's drag helper and its state setter are package-private; the tracker
                    // holds them.
                    DragHelper dragHelper = tracker.dragHelper;
                    // While the drag helper still reports movement, settling continues toward the
                    // same target state.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        tracker.continueSettlingToState(tracker.targetState);
                    } else if (behavior.getState() == 2) {
                        tracker.setStateInternal(tracker.targetState);
                    }
                    return;
                }
            case 9:
                {
                    // Disposes workers whose expiration time has passed.
                    ConcurrentLinkedQueue expiringWorkers = ((CachedWorkerPool) target).expiringWorkerQueue;
                    // An empty queue skips the clock read and the loop.
                    if (!expiringWorkers.isEmpty()) {
                        long nanoTime = System.nanoTime();
                        // The pass stops at the first worker that has not yet expired, and workers
                        // after it are not examined, so the queue's order decides how many are
                        // disposed.
                        for (PooledWorker worker : (ConcurrentLinkedQueue<PooledWorker>) expiringWorkers) {
                            if (worker.expirationTime <= nanoTime) {
                                // remove returns true only for the caller that actually took the
                                // worker out, so a worker removed concurrently elsewhere is not
                                // disposed twice here.
                                if (expiringWorkers.remove(worker)) {
                                    worker.dispose();
                                }
                                continue;
                            }
                            return;
                        }
                    }
                    return;
                }
            case 10:
                try {
                    // The activity's own back handling (the dispatcher's fallback).
                    ((ComponentActivity) target).onBackPressed();
                } catch (IllegalStateException e) {
                    // Only the IllegalStateException with exactly this message is swallowed; any
                    // other message is rethrown unchanged.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    // The NullPointerException is matched on its full message text, so any other
                    // null dereference still propagates.
                    if (!TextUtils.equals(e.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                return;
            case 11:
                {
                    // Opens the realtime connection unless still backing off.
                    RealtimeConfigClient client = (RealtimeConfigClient) target;
                    if (client.canMakeConnection()) {
                        BackoffMetadata backoff = client.metadataClient.getBackoffMetadata();
                        // The clock field is only dereferenced here; the time itself is read from
                        // System.currentTimeMillis.
                        client.clock.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        // While the current time is before the backoff end time, no connection is
                        // attempted and a retry is arranged instead.
                        if (new Date(currentTimeMillis).before(backoff.backoffEndTime)) {
                            client.retryWhenBackoffEnds();
                        } else {
                            FirebaseInstallationsApi installations = (FirebaseInstallationsApi) client.installations;
                            // false asks for the token without forcing a refresh.
                            Task tokenTask = installations.getToken(false);
                            Task idTask = installations.getId();
                            // whenAllComplete finishes once both tasks are done, whether they
                            // succeeded or failed, so the continuation has to inspect each task
                            // itself.
                            Task allTask = Tasks.whenAllComplete(tokenTask, idTask);
                            ConnectionContinuation continuation = new ConnectionContinuation(client, tokenTask, idTask, 3);
                            ScheduledExecutorService executor = client.scheduledExecutor;
                            // The connection step and the result callback both run on the client's
                            // scheduled executor, not on the thread that runs this task.
                            Task connectionTask = allTask.continueWithTask(executor, continuation);
                            Tasks.whenAllComplete(connectionTask).continueWith(executor,
                                    new ConnectionResultCallback(12, client, connectionTask));
                        }
                    }
                    return;
                }
            case 12:
                {
                    ViewTransitionEnd transitionEnd = (ViewTransitionEnd) target;
                    // The view leaves the container's transition before the effect is marked
                    // complete.
                    transitionEnd.container.endViewTransition(transitionEnd.view);
                    transitionEnd.effect.complete();
                    return;
                }
            case 13:
                // The views keep their layout space while hidden.
                TransitionUtils.setViewsVisibility((ArrayList) target, View.INVISIBLE);
                return;
            case 14:
                ((ActionHost) target).controller.execPendingActions();
                return;
            case 15:
                ((RefreshTarget) ((Ref.ObjectRef) target).element).refresh();
                return;
            case 16:
                ((DevicePoller) target).poll();
                return;
            case 17:
                {
                    DialogFragment dialogFragment = (DialogFragment) target;
                    // The fragment's dismiss listener is itself; its dialog field is private.
                    dialogFragment.onDismiss(dialogFragment.getDialog());
                    return;
                }
            case 18:
                {
                    Dialog dialog = (AlertDialog) target;
                    // Any Throwable from checking or dismissing the dialog is dropped, so this
                    // case never throws.
                    if (dialog != null) {
                        try {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (Throwable ignored) {}
                    }
                    return;
                }
            case 19:
                {
                    RefreshableDrawable drawable = (RefreshableDrawable) target;
                    drawable.refresh(true);
                    // invalidateSelf follows the refresh so the drawable is redrawn with the
                    // refreshed state.
                    drawable.invalidateSelf();
                    return;
                }
            case 20:
                {
                    // Peeks the drawer at the touched edge and closes the opposite one.
                    // DrawerLayout's drag callback and the members it reads are private; the callback
                    // stand-in holds the drag helper, the gravity, the layout and the peek state.
                    DrawerPeek callback = (DrawerPeek) target;
                    // The edge size sets how far the drawer peeks out.
                    int edgeSize = callback.d.getEdgeSize();
                    int gravity = callback.c;
                    int isLeft;
                    // Only gravity 3 (Gravity.LEFT) counts as the left edge; any other value is
                    // handled as the right edge and looks up gravity 5.
                    if (gravity == 3) {
                        isLeft = 1;
                    } else {
                        isLeft = 0;
                    }
                    DrawerLayout drawerLayout = callback.f;
                    View drawer;
                    int childLeft;
                    if (isLeft != 0) {
                        drawer = callback.findDrawer(3);
                        // The peek position leaves edgeSize pixels showing: a left drawer 300 wide
                        // with an edge of 20 slides to x = −280, and a right drawer in a layout
                        // 1080 wide slides to x = 1060.
                        childLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                    } else {
                        drawer = callback.findDrawer(5);
                        childLeft = drawerLayout.getWidth() - edgeSize;
                    }
                    // The slide happens only when the drawer is more hidden than the peek position
                    // and its lock mode is 0 (unlocked); a drawer already at or past that position
                    // is left as is.
                    if (drawer != null && (isLeft != 0 && drawer.getLeft() < childLeft || isLeft == 0 && drawer.getLeft() > childLeft)
                            && drawerLayout.getDrawerLockMode(drawer) == 0) {
                        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
                        callback.d.smoothSlideViewTo(drawer, childLeft, drawer.getTop());
                        callback.peeking.put(layoutParams, Boolean.TRUE);
                        drawerLayout.invalidate();
                        // The drawer on the opposite edge is closed, so two drawers never peek or
                        // stay open together through this path.
                        View otherDrawer = callback.findDrawer(gravity == 3 ? 5 : leftGravity);
                        if (otherDrawer != null) {
                            drawerLayout.closeDrawer(otherDrawer, true);
                        }
                        // Every child gets a cancel event (action 3) so it drops the touch that
                        // started the peek; the flag limits this to once.
                        if (!callback.childrenCanceledTouch) {
                            long uptimeMillis;
                            long eventTime = uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, eventTime, 3, 0.0F, 0.0F, 0);
                            int childCount = drawerLayout.getChildCount();
                            for (; childIndex < childCount; childIndex++) {
                                drawerLayout.getChildAt(childIndex).dispatchTouchEvent(event);
                            }
                            event.recycle();
                            callback.childrenCanceledTouch = true;
                        }
                    }
                    return;
                }
            case 21:
                {
                    StateAwareView view = (StateAwareView) target;
                    view.pendingStateChange = null;
                    view.drawableStateChanged();
                    return;
                }
            case 22:
                ScheduledUpdate.runUpdate((ScheduledUpdate) target);
                return;
            case 23:
                {
                    // Fades the scrollbar out.
                    FastScrollbar scrollbar = (FastScrollbar) target;
                    // Only states 1 and 2 start the fade; in state 1 the running animation is
                    // cancelled first, and any other state returns without changes.
                    int animationState = scrollbar.animationState;
                    ValueAnimator animator = scrollbar.showHideAnimator;
                    if (animationState != 1) {
                        if (animationState != 2) {
                            return;
                        }
                    } else {
                        animator.cancel();
                    }
                    scrollbar.animationState = 3;
                    // The fade starts from the current animated value, so a bar at 0.6 animates
                    // from 0.6 to 0 over 500 ms rather than jumping.
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500);
                    animator.start();
                    return;
                }
            case 24:
                {
                    // Shows an in-app message window unless one is already shown.
                    MessageDisplayTask task = (MessageDisplayTask) target;
                    DisplayWindowManager displayWindow = task.display.windowManager;
                    BindingWrapper current = displayWindow.bindingWrapper;
                    // A window counts as showing only when a binding is stored and its root view
                    // is currently shown.
                    boolean showing = current == null ? false : current.getRootView().isShown();
                    BindingWrapper binding = task.binding;
                    if (showing) {
                        DisplayLog.logInfo("Fiam already active. Cannot show new Fiam.");
                    } else {
                        Activity activity = task.activity;
                        // A finishing or destroyed activity cannot host the window, so that case
                        // only logs.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            LayoutConfig config = binding.getConfig();
                            int width = config.windowWidth;
                            int height = config.windowHeight;
                            int flags = config.windowFlag;
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                                    1003, flags, -3);
                            Rect rect = DisplayWindowManager.getVisibleFrame(activity);
                            // The vertical offset is applied only when both bits of 0x30 are set:
                            // gravity 0x31 & 0x30 = 48 uses the frame's top, while 0x11 & 0x30 =
                            // 0x10 leaves y at 0.
                            if ((config.gravity.intValue() & 0x30) == 48) {
                                params.y = rect.top;
                            }
                            params.dimAmount = 0.3F;
                            params.gravity = config.gravity;
                            params.windowAnimations = 0;
                            WindowManager systemService = (WindowManager) activity.getSystemService("window");
                            systemService.addView(binding.getRootView(), params);
                            DisplayWindowManager.getVisibleFrame(activity);
                            DisplayLog.trace();
                            DisplayLog.trace();
                            // Only banners get swipe-to-dismiss: a width of −1 (MATCH_PARENT) uses
                            // the plain swipe listener, any other width uses the listener that
                            // also gets the window parameters and the window manager.
                            if (binding instanceof BannerBindingWrapper) {
                                DismissCallback dismissCallback = new DismissCallback(binding, 18);
                                SwipeDismissTouchListener touchListener;
                                if (config.windowWidth.intValue() == -1) {
                                    View view = binding.getDialogView();
                                    touchListener = new SwipeDismissTouchListener(view, dismissCallback);
                                } else {
                                    View view = binding.getDialogView();
                                    touchListener = new WindowSwipeTouchListener(view, dismissCallback, params,
                                            systemService, binding);
                                }
                                binding.getDialogView().setOnTouchListener(touchListener);
                            }
                            // Stored as the current binding, so a later task sees this window as
                            // showing and will not add a second one.
                            displayWindow.bindingWrapper = binding;
                        } else {
                            DisplayLog.logInfo("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                        }
                    }
                    // This block checks only the animate flag, not whether the window was added
                    // above.
                    if (binding.getConfig().animate) {
                        MessageDisplay display = task.display;
                        SlideAnimator slideAnimator = display.animator;
                        View view = binding.getRootView();
                        slideAnimator.getClass();
                        view.setAlpha(0.0F);
                        view.measure(-2, -2);
                        // The view starts fully transparent and moved up by its own height; a
                        // measured height of 120 gives a translation of (0, −120).
                        int offsetY = view.getMeasuredHeight() * -1;
                        Point point = new Point(0, offsetY);
                        ViewPropertyAnimator propertyAnimator = view.animate().translationX(point.x).translationY(point.y)
                                .setDuration(1L);
                        Application application = display.application;
                        propertyAnimator.setListener(new SlideEndListener(1, view, application));
                    }
                    return;
                }
            case 25:
                ((FragmentStep) target).apply();
                return;
            case 26:
                {
                    // Runs the manager's pending transactions now.
                    ((FragmentManager) target).executePendingTransactions();
                    return;
                }
            case 27:
                {
                    DeferredUpdater updater = (DeferredUpdater) target;
                    // Cleared before update() runs, so the flag is already false while the update
                    // executes.
                    updater.updateScheduled = false;
                    updater.update();
                    return;
                }
            case 28:
                {
                    // Shuts down the transport replaced by an address change.
                    Subchannel subchannel = (Subchannel) ((SubchannelTask) target).subchannel;
                    // The transport is read before the fields are cleared, so shutdown still
                    // reaches it.
                    ManagedTransport transport = subchannel.pendingShutdownTransport;
                    subchannel.pendingShutdownTask = null;
                    subchannel.pendingShutdownTransport = null;
                    // The transport is shut down with an UNAVAILABLE status carrying this
                    // description.
                    transport.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                    return;
                }
            default:
                {
                    // Publishes the pending value.
                    Object pendingValue;
                    // The swap happens under dataLock, so a value posted concurrently lands either
                    // in this publish or in a later one; resetting to NOT_SET marks that nothing
                    // is pending.
                    synchronized (((ObservableValue) target).dataLock) {
                        pendingValue = ((ObservableValue) target).pendingData;
                        ((ObservableValue) target).pendingData = ObservableValue.NOT_SET;
                    }
                    ((ObservableValue) target).setValue(pendingValue);
                    return;
                }
        }
    }
}
