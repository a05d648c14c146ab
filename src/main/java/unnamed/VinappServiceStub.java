/*
 * Binder stub that lets clients register and unregister workout callbacks and pushes a Bundle
 * describing the current workout to every registered callback. onTransact decodes incoming calls:
 * code 1 registers a callback, starts two coroutines on the main dispatcher and publishes this
 * stub in the static instance field, while code 2 unregisters one. notifyCallbacks builds the
 * bundle with createWorkoutBundle from the workout and statistics held in preferences, then
 * delivers it to each callback. The constructor must run first, because it initialises the
 * PreferencesHelper that createWorkoutBundle reads.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.vin.hammerhead.services.VinappService;

public final class VinappServiceStub extends Binder implements IInterface {
    public final VinappService service;
    /**
     * Holds the callbacks added and removed in onTransact and read in notifyCallbacks.
     */
    public final RemoteCallbackList callbacks;
    public final String tag;

    /**
     * In this class only a successful register call (code 1) sets this; until then it is null.
     */
    public static VinappServiceStub instance;
    public VinappServiceStub(VinappService vinappService) {
        super();
        Intrinsics.checkNotNullParameter(vinappService, "vinappService");

        // Attaching under this descriptor lets queryLocalInterface with the same descriptor return
        // this stub to callers in the same process.
        this.attachInterface(this, "es.synorex.vin.hammerhead.services.IVinappService");
        this.service = vinappService;
        this.tag="VinappServiceImpl";
        this.callbacks = new RemoteCallbackList<>();

        // Preferences are initialised with the application context here so that
        // createWorkoutBundle can later read the workout and uuid.
        PreferencesHelper.getInstance().init(vinappService.getApplicationContext());


    }

    /**
     * With a stored workout, fills ctl, workout, tss, np, if, time, description and xml; without
     * one only workout_name is set, taken from an empty plan day. ctl is added only when
     * statistics exist for the stored uuid.
     */
    public final Bundle createWorkoutBundle(Context context) {
        Bundle workoutBundle = new Bundle();
        Workout wod = PreferencesHelper.getInstance().getWod();
        if(wod!=null) {
            try{
                StatisticsBean statisticsBean = Checks.findStatisticsByUuid(PreferencesHelper.getInstance().getUuid());
                if (statisticsBean != null) {
                    workoutBundle.putString("ctl", NumberFormats.formatNumber(statisticsBean.getCtl()));}
            } catch(Exception e) {
                ActivityBoxHelper.writeLog(3, tag, "createWorkoutBundle", e);
            }
            workoutBundle.putString("workout", wod.getName());
            // tss, np and if are all computed with the same argument 100.
            workoutBundle.putInt("tss", wod.computeTss((int) 100).intValue());
            workoutBundle.putInt("np", wod.getLoad(100));
            workoutBundle.putFloat("if",  wod.getIntensityFactor( (int) 100));
            workoutBundle.putLong("time", wod.getDuration().longValue());
            workoutBundle.putString("description", wod.description);
            workoutBundle.putString("xml", WorkoutUtils.readWorkoutXml(context, wod));
        }else{
            workoutBundle.putString("workout_name", PlanDay.emptyDay(0).workout.fileName);
        }

        return workoutBundle;
    }

    /**
     * Returns false without building a bundle when nothing is registered, true once every callback
     * got the same bundle, and false after logging if any step throws, in which case later
     * callbacks are skipped.
     */
    public final boolean notifyCallbacks() {
        if (this.callbacks.getRegisteredCallbackCount() == 0) {
            return false;
        }

        Bundle workoutBundle = this.createWorkoutBundle(this.service.getApplicationContext());
        try {
            // The count is read once, so callbacks registered during the loop are not reached.
            int totalNotificationsSent = this.callbacks.getRegisteredCallbackCount();
            for (int index = 0; index < totalNotificationsSent; ++index) {
                // From API 26 the item is read directly by index; older levels lack that call and
                // instead open and close a broadcast around each lookup.
                if (Build.VERSION.SDK_INT >= 26) {
                    StatsCallbackInterface callback = (StatsCallbackInterface)this.callbacks.getRegisteredCallbackItem(index);
                    callback.onWorkoutUpdated(workoutBundle);
                } else {
                    this.callbacks.beginBroadcast();
                    try {
                        StatsCallbackInterface callback = (StatsCallbackInterface)this.callbacks.getBroadcastItem(index);
                        callback.onWorkoutUpdated(workoutBundle);
                    } finally {
                        this.callbacks.finishBroadcast();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Logged both through ActivityBoxHelper at level 6 and to the Android log.
            ActivityBoxHelper.writeLog(6, this.tag, "notifyCallbacks", e);
            Log.e(this.tag, "notifyCallbacks", (Throwable)e);
            return false;
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Calls in this range carry the interface token first, which enforceInterface checks and
        // consumes before the arguments are read.
        if(code>=0x00000001 && code<=0x00ffffff){
            data.enforceInterface("es.synorex.vin.hammerhead.services.IVinappService");
        }
        // This code is answered with the descriptor string alone, without reading data.
        if (code != 0x5f4e5446) {
            switch (code) {
                case 2: {
                    StatsCallbackInterface callback = null;
                    // A same-process object implementing StatsCallbackInterface is used as is, any
                    // other binder is wrapped in a new StatsCallbackInterface, and a null binder
                    // leaves callback null so the check below throws.
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface iInterface = binder.queryLocalInterface("es.synorex.vin.hammerhead.services.callbacks.IWorkoutCallback");
                        if (iInterface != null && iInterface instanceof StatsCallbackInterface) {
                            callback = (StatsCallbackInterface)iInterface;
                        } else {
                            callback = new StatsCallbackInterface();
                            callback.binder = binder;
                        }
                    }
                    Intrinsics.checkNotNullParameter(callback, "callback");
                    this.callbacks.unregister(callback);
                    this.callbacks.getRegisteredCallbackCount();
                    reply.writeNoException();
                    return true;
                }
                case 1: {
                    StatsCallbackInterface callback;
                    IBinder binder = data.readStrongBinder();
                    if (binder == null) {
                        callback = null;
                    } else {
                        // Same binder-to-callback resolution as in the unregister case.
                        IInterface iInterface = binder.queryLocalInterface("es.synorex.vin.hammerhead.services.callbacks.IWorkoutCallback");
                        if (iInterface != null && iInterface instanceof StatsCallbackInterface) {
                            callback = (StatsCallbackInterface)iInterface;
                        } else {
                            callback = new StatsCallbackInterface();
                            callback.binder = binder;
                        }
                    }
                    Intrinsics.checkNotNullParameter(callback, "callback");
                    this.callbacks.register(callback);
                    this.callbacks.getRegisteredCallbackCount();

                    // Each coroutine gets its own new scope on the main dispatcher; the first is
                    // given this stub and the newly registered callback.
                    ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new RegisterCallbackCoroutine(this, callback, null), 3);
                    ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new FirestoreInitCoroutine(this, null), 3);
                    // The static reference is published only after the callback is registered and
                    // both coroutines are launched.
                    instance = this;
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        } else {
            reply.writeString("es.synorex.vin.hammerhead.services.IVinappService");
            return true;
        }
    }
}
