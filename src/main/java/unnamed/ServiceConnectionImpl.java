/*
 * One ServiceConnection shared by several bound-service clients, where type chooses how target is
 * cast and updated when the system connects or drops the binder. Types 0, 1, 3 and 5 update target
 * fields directly on the calling thread, and type 2 wires a Room multi-instance invalidation
 * client. Type 4 and the default case log and post the binder work to the target's handler. target
 * must be of the class its type expects, or the cast throws ClassCastException.
 * onServiceDisconnected mirrors each case, clearing the flags or references that
 * onServiceConnected set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import androidx.room.IMultiInstanceInvalidationService;
import androidx.room.MultiInstanceInvalidationClient;

import com.android.billingclient.api.zzcg;
import com.google.android.gms.internal.play_billing.zzau;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzkd;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.BaseWorkoutActivity;

import java.util.Objects;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final int type;
    public final Object target;

    public ServiceConnectionImpl(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.type) {
            case 0: {
                // Type 0 casts the IBinder itself to VinappServiceStub, so the service has to run
                // in this process.
                VinappServiceStub vinappServiceStub = (VinappServiceStub) iBinder;
                BaseWorkoutActivity baseWorkoutActivity = (BaseWorkoutActivity) this.target;
                baseWorkoutActivity.deviceSession = vinappServiceStub;
                baseWorkoutActivity.serviceBound = true;
                // notifyCallbacks decides which WorkoutMessageRunnable variant, 0 or 1, runs on
                // the UI thread.
                if (vinappServiceStub.notifyCallbacks()) {
                    baseWorkoutActivity.runOnUiThread(new WorkoutMessageRunnable(this, 0));
                    return;
                } else {
                    baseWorkoutActivity.runOnUiThread(new WorkoutMessageRunnable(this, 1));
                    return;
                }
            }
            case 1: {
                KarooDataServiceClient client = (KarooDataServiceClient) this.target;
                try {
                    int stubInit = BinderStub.defaultCode;
                    KarooDataService service;
                    // A null binder leaves service null while bound is still set true. The
                    // readWorkout call then throws, and the outer catch logs the exception and
                    // reports it.
                    if (iBinder == null) {
                        service = null;
                    } else {
                        // queryLocalInterface returns the service object when it lives in this
                        // process. Otherwise a proxy wraps the remote binder.
                        IInterface localInterface = iBinder.queryLocalInterface("es.synorex.hkvin.services.IKarooDataService");
                        if (localInterface != null && localInterface instanceof KarooDataService) {
                            service = (KarooDataService) localInterface;
                        } else {
                            KarooDataServiceProxy proxy = new KarooDataServiceProxy();
                            proxy.remote = iBinder;
                            service = proxy;
                        }
                    }
                    client.service = service;
                    client.bound = true;
                    // A RemoteException from readWorkout is only logged as a warning, and the
                    // client stays marked bound.
                    try {
                        ((KarooDataServiceProxy) service).readWorkout();
                        return;
                    } catch (RemoteException e) {
                        ActivityBoxHelper.logWarning("KarooDataServiceClient", "unable to readWorkout " + e);
                        return;
                    }
                } catch (Exception e) {
                    Log.e("KarooDataServiceClient", "onServiceConnected ERROR " + e);
                    ErrorReporter2.getInstance().report(e);
                    return;
                }
            }
            case 2: {
                // These Kotlin checks throw if the system passes a null name or binder.
                Intrinsics.checkNotNullParameter(componentName, "name");
                Intrinsics.checkNotNullParameter(iBinder, "service");
                IInterface localInterface = iBinder.queryLocalInterface(IMultiInstanceInvalidationService.DESCRIPTOR);
                IMultiInstanceInvalidationService service;
                // Same local-or-proxy choice as type 1, with Stub.asInterface building the proxy.
                if (localInterface != null && localInterface instanceof IMultiInstanceInvalidationService) {
                    service = (IMultiInstanceInvalidationService) localInterface;
                } else {
                    service = IMultiInstanceInvalidationService.Stub.asInterface(iBinder);
                }
                MultiInstanceInvalidationClient invalidationClient = (MultiInstanceInvalidationClient) this.target;
                // The service is set before registering, so the client keeps it even if
                // registration throws. The id returned by registerCallback becomes the client id.
                invalidationClient.setService(service);
                try {
                    invalidationClient.setClientId(service.registerCallback(invalidationClient.getCallback(), invalidationClient.getName()));
                    return;
                } catch (RemoteException e) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                    return;
                }
            }
            case 3:
                // Type 3 only logs and sets serviceConnected on the Vin target.
                ActivityBoxHelper.logInfo("VinApplication", "service connected");
                ((Vin) this.target).serviceConnected = true;
                return;
            case 4: {
                BinderHost binderHost = (BinderHost) this.target;
                // Type 4 logs at debug level and leaves the binder handling to a
                // BindingConnectRunnable posted to the target's handler.
                binderHost.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
                binderHost.getHandler().post(new BindingConnectRunnable(this, iBinder));
                return;
            }
            case 5: {
                // Type 5 wraps the binder with zzau.zzc, sets the state to 2 and logs an API
                // success event. Disconnect resets the state to 0.
                zze.zzk("BillingClientTesting", "Billing Override Service connected.");
                ((TestingBillingClient) this.target).overrideService = zzau.zzc(iBinder);
                ((TestingBillingClient) this.target).overrideServiceState = 2;
                BillingConnection billingClient = (TestingBillingClient) this.target;
                zzkd apiSuccess = zzcg.zzd(26);
                Objects.requireNonNull(apiSuccess, "ApiSuccess should not be null");
                billingClient.eventLogger.logApiSuccess(apiSuccess);
                return;
            }
            default: {
                // Any other type treats target as a ServiceBinding, logs at info level and posts
                // the same runnable as type 4.
                ServiceBinding serviceBinding = (ServiceBinding) this.target;
                serviceBinding.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
                serviceBinding.getHandler().post(new BindingConnectRunnable(this, iBinder));
                return;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.type) {
            case 0:
                ((BaseWorkoutActivity) this.target).serviceBound = false;
                return;
            case 1: {
                KarooDataServiceClient client = (KarooDataServiceClient) this.target;
                // Clearing both fields lets callers see that the service is gone.
                client.bound = false;
                client.service = null;
                return;
            }
            case 2:
                Intrinsics.checkNotNullParameter(componentName, "name");
                ((MultiInstanceInvalidationClient) this.target).setService(null);
                return;
            case 3:
                ActivityBoxHelper.logInfo("VinApplication", "service disconnected");
                ((Vin) this.target).serviceConnected = false;
                return;
            case 4: {
                BinderHost binderHost = (BinderHost) this.target;
                binderHost.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
                // Type 4 posts HostDisconnectRunnable variant 0, and the default case posts
                // variant 1.
                binderHost.getHandler().post(new HostDisconnectRunnable(this, 0));
                return;
            }
            case 5:
                zze.zzl("BillingClientTesting", "Billing Override Service disconnected.");
                ((TestingBillingClient) this.target).overrideService = null;
                ((TestingBillingClient) this.target).overrideServiceState = 0;
                return;
            default: {
                ServiceBinding serviceBinding = (ServiceBinding) this.target;
                serviceBinding.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
                serviceBinding.getHandler().post(new HostDisconnectRunnable(this, 1));
                return;
            }
        }
    }
}
