/*
 * Runs one of several unrelated background jobs, chosen by kind when the runner is built; call
 * switches on kind and casts payload to the type that job needs, so the two must be given as a
 * matching pair. Kind 10 runs the billing support probe in checkBillingSupport, and any kind above
 * 11 ends in the default branch, which throws. apply ignores its input and returns payload.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.android.billingclient.api.BillingResult;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.google.android.gms.internal.measurement.zzt;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzki;
import com.google.android.gms.internal.play_billing.zzlo;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.android.gms.measurement.internal.zzbg;

import es.zalreto.xproject.activity.Activity_CoachedNutritionTable;
import es.zalreto.xproject.activity.Activity_CoachedPlan;
import es.zalreto.xproject.activity.Activity_Diet_Table;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class TaskRunner implements Callable<Object>, Function {
    /**
     * Picks the branch in call: 0 to 11 each have a case, and any other value, including 12 from
     * the three-argument constructor, takes the default.
     */
    public final int kind;
    public final Object payload;

    /**
     * The third argument is accepted but not kept.
     */
    public TaskRunner(int i, Object obj, Object extra) {
        kind = i;
        payload = obj;
    }

    /**
     * Probes which billing API versions the bound service supports, records them on the
     * connection, moves the connection state to 2 on success or 0 on failure, and reports the
     * outcome through helper.finish. Connection state is read and written under the connection
     * lock, and a state of 3 seen at the start or before the final update ends the method without
     * calling finish. stateForResult is 0 when the starting state was 1 and 1 otherwise; it picks
     * which of two logging paths is used.
     */
    private final Object checkBillingSupport() {
        ConnectionSetup helper = (ConnectionSetup) this.payload;
        Object lock = helper.connection.lock;
        int startState;
        synchronized(lock) {
            if (helper.connection.connectionState == 3) {
                return null;
            } else {
                startState = helper.connection.connectionState;
            }
        }

        int stateForResult;
        int responseCode;
        // Response of the last in-app support query; 6 after a failure.
        int inAppResponse = 3;
        String errorMessage = null;

        try {
            Bundle params = null;
            if (!TextUtils.isEmpty(null)) {
                params = ErrorLogger.bundleOf("accountName", null);
                BillingConnection client = helper.connection;
                zze.zzc(params, client.clientVersion, client.clientOptions);
            }

            Object synchLock = helper.connection.lock;
            zzan service;
            synchronized(synchLock) {
                service = helper.connection.service;
            }
            // Without a bound service nothing can be probed: state goes to 0, event 119 is logged
            // and setup finishes with serviceMissing.
            if (service == null) {
                helper.connection.setConnectionState(0);
                helper.connection.logError(119, 6, BillingResponses.serviceMissing);
                helper.finish(BillingResponses.serviceMissing);
                return null;
            }

            String packageName = helper.connection.context.getPackageName();

            int subsLevel = 0;
            // Asks for subscriptions from level 23 down to 3; the first level answering 0 is the
            // highest supported. If none answers 0, subsLevel stays 0 and subscriptions count as
            // unsupported.
            for (int i = 23; 3 <= i; i--) {
                int subsResponse = 0;
                if (params == null) {
                    subsResponse = service.zzy(i, packageName, "subs");
                } else {
                    subsResponse = service.zzc(i, packageName, "subs", params);
                }

                if (subsResponse == 0) {
                    subsLevel = i;
                    zze.zzk("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                    break;
                }

            }

            BillingConnection client = helper.connection;
            client.getClass();

            client.subscriptionsSupported = subsLevel >= 3;
            if (subsLevel < 3) {
                zze.zzk("BillingClient", "In-app billing API does not support subscription on this device.");
                // 9 marks missing subscription support and 1 the normal case; this code is only
                // used when reporting a failure.
                responseCode = 9;
            } else {
                responseCode = 1;
            }

            BillingConnection client2 = helper.connection;
            // Same downward search for in-app billing; the last answer stays in inAppResponse and
            // decides success below.
            for (int i = 23; i >= 3; i--) {
                if (params == null) {
                    inAppResponse = service.zzy(i, packageName, "inapp");
                } else {
                    inAppResponse = service.zzc(i, packageName, "inapp", params);
                }
                if (inAppResponse == 0) {
                    client2.inAppApiLevel = i;
                    zze.zzk("BillingClient", "mHighestLevelSupportedForInApp: " + client2.inAppApiLevel);
                    break;
                }
            }

            BillingConnection client1 = helper.connection;
            int level = client1.inAppApiLevel;
            // Each flag is set when the in-app level reaches its threshold. Example: level 17 sets
            // the flags for 17, 16, 15, 14, 10, 9 and 6, and clears those for 19 and 21.
            client1.supportsApi21 = level >= 21;
            client1.supportsApi19 = level >= 19;
            client1.supportsApi17 = level >= 17;
            client1.supportsApi16 = level >= 16;
            client1.supportsApi15 = level >= 15;
            client1.supportsApi14 = level >= 14;
            client1.supportsApi10 = level >= 10;
            client1.supportsApi9 = level >= 9;
            client1.supportsApi6 = level >= 6;
            if (level < 3) {
                zze.zzl("BillingClient", "In-app billing API version 3 is not supported on this device.");
                responseCode = 36;
            }
            if (inAppResponse == 0) {
                ConnectionStateListener serviceConnectionListener = null;
                Object synchronizedLock = helper.connection.lock;
                synchronized(synchronizedLock) {
                    // Rechecks state 3 under the lock before setting state 2, since the probe
                    // above ran without the lock held.
                    if (helper.connection.connectionState == 3) {
                        return null;
                    }
                    stateForResult = 1 == startState ? 0 : 1;

                    helper.connection.setConnectionState(2);
                    if (helper.connection.connectionListener != null) {
                        serviceConnectionListener = helper.connection.connectionListener;
                    }
                }

                // The listener is called after the lock is released, so its callback does not run
                // while holding it.
                if (serviceConnectionListener != null) {
                    serviceConnectionListener.onConnected(helper.connection.supportsApi21);
                }
            } else {
                stateForResult = 1 == startState ? 0 : 1;
                helper.connection.setConnectionState(0);
            }
        } catch(Exception e) {
            // DeadObjectException is a subclass of RemoteException, so it is tested first to get
            // 101 rather than 100. Other exceptions get 42, and only they carry a description as
            // errorMessage. inAppResponse 6 sends the flow to the failure report.
            stateForResult = startState == 1 ? 0 : 1;

            zze.zzm("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
            responseCode = 42;
            if (e instanceof DeadObjectException) {
                responseCode = 101;
            } else if (e instanceof RemoteException) {
                responseCode = 100;
            } else if (e instanceof SecurityException) {
                responseCode = 102;
            }

            if (responseCode == 42) {
                errorMessage = BillingLogs.describe(e);
            }

            helper.connection.setConnectionState(0);
            inAppResponse = 6;
        }

        // Logging failures are caught so that helper.finish is called on both the success and the
        // failure path.
        if (inAppResponse == 0) {
            try {
                // Starting from state 1 logs through the connection's own event methods; any other
                // starting state builds and sends a log record through the event logger.
                if (1 != stateForResult) {
                    BillingConnection client = helper.connection;
                    client.getClass();
                    try {
                        client.logEvent(BillingLogs.setupEvent(6));
                    } catch (Throwable e) {
                        zze.zzm("BillingClient", "Unable to log.", e);
                    }
                } else {
                    BillingEventSink logger = helper.connection.eventLogger;
                    zzlo logBuilder = zzlq.zzc();
                    zzke logDataPiece = zzki.zzc();
                    logDataPiece.zzn(0);
                    logBuilder.zza(logDataPiece);
                    logger.log((zzlq) logBuilder.zzf());
                }
            } catch (Throwable e) {
                zze.zzm("BillingClient", "Unable to log.", e);
            }
            helper.finish(BillingResponses.setupOk);
            return null;
        } else {
            BillingResult result = BillingResponses.setupFailed;
            try {
                if (1 != stateForResult) {
                    helper.connection.logErrorDetail(responseCode, 6, result, errorMessage);
                } else {
                    zzke logDataPiece1 = zzki.zzc();
                    // The record carries the result's code and message, the detailed response code
                    // from above and, when set, the exception description.
                    logDataPiece1.zzn(result.getResponseCode());
                    logDataPiece1.zzm(result.getDebugMessage());
                    logDataPiece1.zzo(responseCode);
                    if (errorMessage != null) {
                        logDataPiece1.zza(errorMessage);
                    }

                    BillingEventSink logger = helper.connection.eventLogger;
                    zzlo logBuilder = zzlq.zzc();
                    logBuilder.zzm((zzki) logDataPiece1.zzf());
                    logger.log((zzlq) logBuilder.zzf());
                }
            } catch (Throwable e) {
                zze.zzm("BillingClient", "Unable to log.", e);
            }
            helper.finish(BillingResponses.setupFailed);
            return null;
        }
    }

    @Override
    public Object apply(Object input) {
        return payload;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            // Builds the day list for the coached nutrition table from the user's plan file, FTP
            // and plan date in the shared holder. Any failure is reported and an empty list is
            // returned.
            case 0: {
                Activity_CoachedNutritionTable activity = (Activity_CoachedNutritionTable) this.payload;
                ArrayList days = new ArrayList<>();
                try {
                    PlanHelper planHelper = new PlanHelper(activity, ((User) TypedHolder.getSharedInstance().secondary).getSettings().getPlanFile(), ((User) TypedHolder.getSharedInstance().secondary).getFtp());
                    planHelper.planDate = ((User) TypedHolder.getSharedInstance().secondary).getSettings().getPlanDate();
                    days.addAll(Activity_CoachedNutritionTable.buildDays(activity, planHelper));
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                return days;
            }
            // Rereads the plan, assigns dates only when it has entries, and posts the view setup
            // to the UI thread. Returns TRUE on success, FALSE after logging an error.
            case 1: {
                Boolean bool = null;
                try {
                    PlanHelper helper = ((Activity_CoachedPlan) this.payload).planHelper;
                    helper.plan = helper.readPlan();
                    if (!helper.getPlan().isEmpty()) {
                        helper.assignDates(true);
                    }
                    BaseActivity context = (BaseActivity) helper.context;
                    Objects.requireNonNull(context);
                    context.runOnUiThread(new ViewSetupRunnable(helper, context, true));
                    bool = Boolean.TRUE;
                } catch (Exception e) {
                    ErrorLogger.logError(e, "error reading plan ", "Activity_CoachedPlan");
                    bool = Boolean.FALSE;
                }
                return bool;
            }
            // Like case 0 but takes settings and user from PreferencesHelper and sets no plan
            // date; a failure again yields an empty list.
            case 2: {
                Activity_Diet_Table activity1 = (Activity_Diet_Table) this.payload;
                ArrayList arr2 = new ArrayList<>();
                try {
                    PlanHelper helper = new PlanHelper(activity1, PreferencesHelper.getInstance().getSettings().getPlanFile(), PreferencesHelper.getInstance().getUser().getFtp());
                    arr2.addAll(Activity_Diet_Table.buildDays(activity1, helper));
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                return arr2;
            }
            case 3: {
                DiskLruCache diskCache = (DiskLruCache) this.payload;
                // Maintenance runs under the cache's own lock and only while the cache is open.
                // flush trims the cache to its size; the journal rebuild is DiskLruCache's own
                // (private), done when its operations pile up.
                synchronized (diskCache) {
                    if (!((DiskLruCache) this.payload).isClosed()) {
                        ((DiskLruCache) this.payload).flush();
                    }
                }
                return null;
            }
            case 4: {
                // Restores the cached token and profile, as FacebookSdk's initialization does. The
                // SDK's token and profile managers keep them (their loading from preferences and
                // their JSON forms are package-private), and the public getters give them.
                AccessToken tk = AccessToken.getCurrentAccessToken();
                Profile profile = Profile.getCurrentProfile();
                // Runs only when a token exists but no profile does. The profile for that token is
                // then requested from the "me" endpoint.
                if (tk != null && profile == null) {
                    Profile.fetchProfileForCurrentAccessToken();
                }
                return null;
            }
            case 5:
                return this.payload;
            case 6: {
                CacheDirLock cache2 = (CacheDirLock) this.payload;
                // The latch is counted down in finally, so threads waiting on it are released even
                // if reading the cache directory throws.
                try {
                    cache2.cacheDir = FacebookSdk.getApplicationContext().getCacheDir();
                } finally {
                    ((CountDownLatch) cache2.latch).countDown();
                }
                return null;
            }
            case 7: {
                // Marks the task disconnected, drops this thread to background priority 10, waits
                // for connections and flushes pending Binder commands. On failure it marks the
                // task cancelled and rethrows; either way postOnMainThread runs exactly once.
                LoaderTask disconnectTask = (LoaderTask) this.payload;
                disconnectTask.disconnected.set(true);
                try {
                    android.os.Process.setThreadPriority(10);
                    disconnectTask.awaitConnections();
                    Binder.flushPendingCommands();
                } catch (Throwable e) {
                    try {
                        disconnectTask.cancelled.set(true);
                        throw e;
                    } finally {
                        disconnectTask.postOnMainThread(null);
                    }
                }
                disconnectTask.postOnMainThread(null);
                return null;
            }
            case 8:
                ((RepoHandle) this.payload).billingHelper.connect();
                return null;
            case 9: {
                // Uploads the statistics through the perceived-effort DAO; any exception is turned
                // into FALSE rather than thrown.
                Boolean result;
                try {
                    FirestoreDao dao = FirestoreDao.getPerceivedEffortInstance();
                    dao.uploadStatistics((StatisticsBean) ((Settings3) this.payload).statistics);
                    result = Boolean.TRUE;
                } catch (Exception e) {
                    result = Boolean.FALSE;
                }
                return result;
            }
            case 10:
                return checkBillingSupport();
            case 11: {
                MeasurementHost getBuyGetAction = (MeasurementHost) this.payload;
                return new zzt(getBuyGetAction.source);
            }
            default: {
                // Makes the host ready and validates its remote handle, then always throws
                // IllegalStateException, so this branch never returns a value.
                ServiceConnection2 serviceConn = (ServiceConnection2) this.payload;
                serviceConn.host.ensureReady();
                RemoteHandle remote = serviceConn.host.remote;
                ComponentChecks.checkInitialized(remote);
                remote.validate();
                throw new IllegalStateException("Unexpected call on client side");
            }
        }
    }
    /**
     * Same as the first constructor with the arguments in the other order and no third value.
     */
    public TaskRunner(Object obj, int i) {
        kind = i;
        payload = obj;
    }
    /**
     * Only client is kept and kind is fixed at 12, which routes call to the default branch; the
     * interval and listener arguments are not stored.
     */
    public TaskRunner(ServiceConnection2 client, zzbg intervalMillis, String listener) {
        kind = 12;
        Objects.requireNonNull(client);
        payload = client;
    }
}
