/*
 * Packs many unrelated callback roles into one class: each instance keeps a kind code and a target
 * object fixed at construction, and most methods cast target to the one type they work on, so an
 * instance serves only the callbacks that match how it was built and others fail with
 * ClassCastException. The kind code is read only by the int constructor, to pick the empty
 * container that becomes target, and by the two database listener methods, which branch on it.
 * Methods that update a shared connection hold its lock for the whole update.
 */
package unnamed;

import android.widget.PopupWindow;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.google.android.gms.common.api.internal.zabz;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UnitModelLoader;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.migration.Migration;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.model.ResourceUriLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import es.zalreto.xproject.model.GarminFile;
import es.zalreto.xproject.model.MultiplayerPartaker;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public final class ObjectCallbacks implements AppEventLogger, TaskFactory, StringResultListener, ModelLoaderFactory, zabz, AccessibilityViewCommand, PopupWindow.OnDismissListener, ValueEventListener, ValueCallback {
    /**
     * Set on the first call to getInstance and reused afterwards.
     */
    public static ObjectCallbacks instance;
    public static ObjectCallbacks secondaryInstance;
    /**
     * Chooses behaviour in the int constructor, onCancelled and onDataChange; the typed
     * constructors fix it at 22, 25, 26 or 11.
     */
    public final int kind;
    /**
     * Its runtime type depends on which constructor ran; each method casts it to the type it
     * needs.
     */
    public final Object target;

    /**
     * Kind 22; the user goes through Checks.checkNotNull before it is kept as target.
     */
    public ObjectCallbacks(FirebaseUser user) {
        kind = 22;
        Checks.checkNotNull(user);
        this.target = user;
    }

    public ObjectCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ObjectCallbacks(MeasurementService service, MeasurementContext measurementContext) {
        kind = 25;
        this.target = measurementContext;
    }

    public ObjectCallbacks(TriggerUriHandler triggerUriHandler) {
        kind = 26;
        // requireNonNull throws NullPointerException before target is assigned, so an instance of
        // kind 26 never holds a null handler.
        Objects.requireNonNull(triggerUriHandler);
        this.target = triggerUriHandler;
    }

    public ObjectCallbacks(FormEncoder formEncoder) {
        kind = 11;
        // The entries are copied at construction, so later changes to formEncoder.entries do not
        // show here, and the list cannot be modified through this object.
        target = Collections.unmodifiableList(new ArrayList(formEncoder.entries));
    }

    /**
     * Lazily builds one shared instance of kind 7, whose target is a new ConcurrentHashMap from
     * the int constructor's default branch.
     */
    public static ObjectCallbacks getInstance() {
        if (instance == null) {
            instance = new ObjectCallbacks(7);
        }
        return instance;
    }

    private final void doNothing() {
    }

    @Override
    public void logEvent(String appId, String eventName, Bundle params) {
        // isEmpty is true for both null and "", so both take this path: the event is never
        // scheduled, and it is only logged when a measurement context exists.
        if (TextUtils.isEmpty(appId)) {
            TriggerUriHandler triggerUriHandler = (TriggerUriHandler) target;
            MeasurementContext measurementContext = triggerUriHandler.measurementContext;
            if (measurementContext != null) {
                LoggerHolder loggerHolder = measurementContext.logger;
                MeasurementContext.checkInitialized(loggerHolder);
                loggerHolder.channel.log("AppId not known when logging event", eventName);
                return;
            }
            return;
        }
        ((TriggerUriHandler) target).getScheduler().execute(new ItemRequest(this, appId, eventName, params));
    }

    @Override
    public Object startTask(ObserverRegistry registry) {
        // The task wraps the registry passed in, so the registrations below land on the caller's
        // registry; the task itself is added last, after its completion observer, notifier and
        // error observer.
        ObservedTask task = new ObservedTask((HandlerScheduler4) target, registry);
        ObserverRegistry taskRegistry = task.registry;
        taskRegistry.addObserver(task.completionObserver);
        taskRegistry.addCallback(new TaskNotifier(task, 11));
        taskRegistry.addObserver(task.errorObserver);
        taskRegistry.addObserver(task);
        return task;
    }

    @Override
    public void accept(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
        Intent intent = activityResult.getData();
        // The response code is read from the returned intent under the activity's tag; the intent
        // may be null.
        int responseCode = zze.zzf(intent, "ProxyBillingActivityV2").getResponseCode();
        ResultReceiver resultReceiver = BillingProxyReceivers.alternativeBillingReceiver(proxyBillingActivityV2);
        if (resultReceiver != null) {
            // Extras are forwarded only when an intent came back; with no intent the receiver
            // still gets the response code with null extras.
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.getResultCode();
        // -1 is Activity.RESULT_OK and 0 is the billing OK response; any other pair is only
        // logged, and the activity finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void zab(Bundle hint) {
        CompositeConnection connection = (CompositeConnection) target;
        // Both locals are the same lock, so the finally block releases exactly what was taken.
        ReentrantLock reentrantLock = connection.lock;
        ReentrantLock reentrantLock2 = connection.lock;
        reentrantLock.lock();
        try {
            Bundle storedHint = connection.connectionHint;
            // The first hint is kept as it is; later non-null hints are merged in with putAll, so
            // a repeated key takes the later value, and a null hint leaves the stored one
            // unchanged.
            if (storedHint == null) {
                connection.connectionHint = hint;
            } else if (hint != null) {
                storedHint.putAll(hint);
            }
            // Success is recorded for the primary side before updateState re-evaluates the
            // combined state, so these two lines must stay in this order.
            connection.primaryResult = ConnectionResult.RESULT_SUCCESS;
            CompositeConnection.updateState(connection);
        } finally {
            reentrantLock2.unlock();
        }
    }

    @Override
    public void zac(int cause, boolean z) {
        CompositeConnection connection = (CompositeConnection) target;
        ReentrantLock reentrantLock = connection.lock;
        ReentrantLock reentrantLock2 = connection.lock;
        reentrantLock.lock();
        try {
            // With a connected secondary side, only the first suspension is passed to the
            // callbacks and flagged; a second one in a row, or one without a successful secondary,
            // clears the flag and goes to handleSuspension. The early return still unlocks through
            // finally.
            if (!connection.suspendReported) {
                ConnectionResult connectionResult = connection.secondaryResult;
                if (connectionResult != null && connectionResult.isSuccess()) {
                    connection.suspendReported = true;
                    connection.callbacks.onConnectionSuspended(cause);
                    return;
                }
            }
            connection.suspendReported = false;
            CompositeConnection.handleSuspension(connection, cause, z);
        } finally {
            reentrantLock2.unlock();
        }
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // The target page comes from the view passed in, but the move is made on the pager held in
        // target, and only when its user input is enabled. The click counts as handled either way.
        int currentItem = ((ViewPager2) view).getCurrentItem() + 1;
        // From page 2 of the viewed pager, for example, the request is for page 3.
        ViewPager2 viewPager2 = (ViewPager2) target;
        if (viewPager2.isUserInputEnabled()) {
            viewPager2.setCurrentItem(currentItem);
        }
        return true;
    }

    @Override
    public void zaa(ConnectionResult connectionResult) {
        CompositeConnection connection = (CompositeConnection) target;
        ReentrantLock reentrantLock = connection.lock;
        ReentrantLock reentrantLock2 = connection.lock;
        reentrantLock.lock();
        try {
            // Replaces any earlier primary result outright, where zab merges hints, and then lets
            // updateState recompute under the same lock.
            connection.primaryResult = connectionResult;
            CompositeConnection.updateState(connection);
        } finally {
            reentrantLock2.unlock();
        }
    }

    @Override
    public void onDismiss() {
        ((PopupDismissTarget) target).a();
    }

    /**
     * Indexes migrations by start version, then by end version in a TreeMap, so all paths out of
     * one version sit under one key with end versions in ascending order. A migration 3 to 4 lands
     * at map[3][4]; adding another 3 to 4 logs a warning and replaces the first. Target must be
     * the LinkedHashMap from kind 10.
     */
    public void addMigration(Migration migration) {
        // Throws with the parameter name when migration is null, before the map is touched.
        Intrinsics.checkNotNullParameter(migration, "migration");
        LinkedHashMap map = (LinkedHashMap) target;
        Integer valueOf = Integer.valueOf(migration.startVersion);
        Object treeMap = map.get(valueOf);
        if (treeMap == null) {
            treeMap = new TreeMap();
            map.put(valueOf, treeMap);
        }
        TreeMap treeMap2 = (TreeMap) treeMap;
        int endVersion = migration.endVersion;
        if (treeMap2.containsKey(Integer.valueOf(endVersion))) {
            Log.w("ROOM", "Overriding migration " + treeMap2.get(Integer.valueOf(endVersion)) + " with " + migration);
        }
        treeMap2.put(Integer.valueOf(endVersion), migration);
    }

    /**
     * Fails the task with the message wrapped in a plain Exception;
     * TaskCompletionSource.setException throws if the task has already completed, for example
     * after onSuccess.
     */
    @Override
    public void onError(String message) {
        ((TaskCompletionSource) target).setException(new Exception(message));
    }

    /**
     * Glide's ResourceLoader turns an int resource id into a resource Uri using these Resources
     * and hands it to the unit loader, which yields that model itself as data; the factory
     * argument is not consulted.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory factory) {
        ModelLoader delegate = UnitModelLoader.getInstance();
        Resources resources = (Resources) target;
        return new ResourceLoader(resources, delegate);
    }

    @Override
    public void teardown() {
    }

    /**
     * startSeconds is in seconds. The first holder with that start time and a label other than "P" wins. Map
     * iteration order is unspecified, so with several matches any one may be returned. Returns
     * null when none match.
     */
    public GarminFile findPendingByStartTime(long startSeconds) {
        ActivityBoxHelper.logDebug("QueryGarminFileCache", "getPendingByStartDate " + DateUtils.formatTimestamp(startSeconds));
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) target;
        for (String key : (Set<String>) concurrentHashMap.keySet()) {
            // Iteration over a ConcurrentHashMap is weakly consistent, so another thread can
            // remove a key after it is seen and before get; the null check skips such entries.
            GarminFileHolder garminFileHolder = (GarminFileHolder) concurrentHashMap.get(key);
            if (garminFileHolder != null) {
                GarminFile garminFile = garminFileHolder.file;
                if (garminFile.getStartTimeInSeconds() == startSeconds && !"P".equals(garminFileHolder.label)) {
                    return garminFile;
                }
            }
        }
        return null;
    }

    /**
     * Takes and at once releases target's monitor, so the call waits until no other thread is
     * inside a block synchronized on the same object.
     */
    public void sync() {
        synchronized (target) {
        }
    }

    /**
     * Completes the task with the string; like setException, setResult throws if the task has
     * already completed.
     */
    @Override
    public void onSuccess(String result) {
        ((TaskCompletionSource) target).setResult(result);
    }

    /**
     * Removes and returns the first registration whose observer is the given one, held directly or
     * wrapped in a WeakChangeObserver; matching is by identity, not equals. Dead weak entries are
     * pruned only when nothing matches, and then null is returned.
     */
    public ObserverRegistration unregisterObserver(ChangeObserver observer) {
        HashSet hashSet = (HashSet) target;
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ObserverRegistration registration = (ObserverRegistration) it.next();
            if (registration.observer == observer) {
                // Removing during iteration is harmless here only because the method returns at
                // once without calling next again.
                hashSet.remove(registration);
                return registration;
            }
            ChangeObserver current = registration.observer;
            if ((current instanceof WeakChangeObserver) && ((WeakChangeObserver) current).reference.get() == observer) {
                hashSet.remove(registration);
                return registration;
            }
        }
        // drop registrations whose weakly held observer has been collected
        LinkedList linkedList = new LinkedList();
        Iterator it2 = hashSet.iterator();
        while (it2.hasNext()) {
            ObserverRegistration registration2 = (ObserverRegistration) it2.next();
            ChangeObserver current2 = registration2.observer;
            if ((current2 instanceof WeakChangeObserver) && ((WeakChangeObserver) current2).reference.get() == null) {
                linkedList.add(registration2);
            }
        }
        Iterator it3 = linkedList.iterator();
        while (it3.hasNext()) {
            hashSet.remove((ObserverRegistration) it3.next());
        }
        return null;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Only kind 1 reacts, with a debug log; every other kind ignores the cancellation.
        switch (kind) {
            case 1:
                ActivityBoxHelper.logDebug("MisterVinDatabaseHandler", "session cancelled");
                return;
            default:
                return;
        }
    }

    public boolean isLoggable() {
        LoggerHolder loggerHolder = ((MeasurementContext) target).logger;
        MeasurementContext.checkInitialized(loggerHolder);
        // Level 3 is Log.DEBUG, so this reports whether debug output is enabled for the logger's
        // tag; checkInitialized runs on the holder first.
        return Log.isLoggable(loggerHolder.getTag(), 3);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        switch (this.kind) {
            case 1:
                // For kind 1 a missing snapshot means the session node is gone; listeners are
                // detached before the local session is removed, and nothing happens when no
                // session is active or the node still exists.
                if (!snapshot.exists()) {
                    ActivityBoxHelper.logDebug("MisterVinDatabaseHandler", "session removed");
                    if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
                        ((MultiplayerDatabaseHandler) this.target).detachListeners();
                        MultiplayerCtrl.getMisterVinInstance().removeLocalSession();
                    }
                    return;
                }
                return;
            default:
                // Other kinds read the snapshot as a MultiplayerPartaker; getValue yields null
                // when the node holds no data, which triggers a disconnect, while a present
                // partaker needs nothing further.
                MultiplayerPartaker multiplayerPartaker = (MultiplayerPartaker) snapshot.getValue(MultiplayerPartaker.class);
                if (multiplayerPartaker == null) {
                    ((MultiplayerCtrl) this.target).disconnect();
                    return;
                }
                return;
        }
    }

    /**
     * Picks the target from kind: 10 gives the LinkedHashMap addMigration expects, 12 the HashSet
     * unregisterObserver expects, 13 a plain Object plus a Handler on the main looper with a
     * MainThreadCallback, and any other kind, including 7 from getInstance, a ConcurrentHashMap.
     */
    public ObjectCallbacks(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.target = new LinkedHashMap();
                break;
            case 12:
                this.target = new HashSet();
                break;
            case 13:
                this.target = new Object();
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper, new MainThreadCallback(this, 1));
                break;
            default:
                this.target = new ConcurrentHashMap();
                break;
        }
    }
}
