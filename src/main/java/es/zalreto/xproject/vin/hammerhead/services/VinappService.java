/*
 * Bound Android service whose binder, a VinappServiceStub created in onCreate, is returned to
 * every client from onBind. On destruction it unregisters each StatsCallbackInterface callback in
 * the stub's RemoteCallbackList while holding the stub's monitor, and onTaskRemoved stops the
 * service when its task is removed.
 */
package es.zalreto.xproject.vin.hammerhead.services;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteCallbackList;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StatsCallbackInterface;
import unnamed.VinappServiceStub;

public final class VinappService extends Service {
    public VinappServiceStub binder;

    @Override public final void onCreate() {
        this.binder = new VinappServiceStub(this);
    }

    /**
     * binder is non-null only after onCreate has run; otherwise checkNotNull throws before any
     * cleanup.
     */
    @Override public final void onDestroy() {
        VinappServiceStub vinappServiceStub = this.binder;
        Intrinsics.checkNotNull(vinappServiceStub);
        synchronized (vinappServiceStub) {
            // Drop every client callback still registered with the binder
            int size = vinappServiceStub.callbacks.getRegisteredCallbackCount();
            // Walks from the last index down so removing entry i never shifts entries still to be
            // visited; with 3 callbacks it removes 2, 1, then 0.
            for (int i = size - 1; i >= 0; i--) {
                try {
                    // getRegisteredCallbackItem exists from API 26; earlier releases expose items
                    // only between beginBroadcast and finishBroadcast, so each step opens and
                    // closes one broadcast.
                    if (Build.VERSION.SDK_INT >= 26) {
                        IInterface registeredCallbackItem = vinappServiceStub.callbacks.getRegisteredCallbackItem(i);
                        Intrinsics.checkNotNullExpressionValue(registeredCallbackItem, "getRegisteredCallbackItem(...)");
                        StatsCallbackInterface statsCallbackInterface = (StatsCallbackInterface) registeredCallbackItem;
                        RemoteCallbackList<StatsCallbackInterface> remoteCallbackList = vinappServiceStub.callbacks;
                        remoteCallbackList.unregister(statsCallbackInterface);
                        remoteCallbackList.getRegisteredCallbackCount();
                    } else {
                        RemoteCallbackList<StatsCallbackInterface> remoteCallbackList2 = vinappServiceStub.callbacks;
                        int count = remoteCallbackList2.beginBroadcast();
                        try {
                            // Skips an index the list no longer reaches; finishBroadcast runs in
                            // finally because another beginBroadcast without it throws.
                            if (i < count) {
                                remoteCallbackList2.unregister(remoteCallbackList2.getBroadcastItem(i));
                            }
                        } finally {
                            remoteCallbackList2.finishBroadcast();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return this.binder;
    }

    @Override // android.app.Service
    public final void onTaskRemoved(Intent rootIntent) {
        Intrinsics.checkNotNullParameter(rootIntent, "rootIntent");
        // Stops the service, then waits 100 ms before passing the event on; an interrupt only ends
        // the wait early.
        stopSelf();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        super.onTaskRemoved(rootIntent);
    }
}
