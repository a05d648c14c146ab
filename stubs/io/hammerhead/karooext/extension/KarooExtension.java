// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext.extension;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.hammerhead.karooext.aidl.IKarooExtension;
import io.hammerhead.karooext.internal.Emitter;
import io.hammerhead.karooext.models.Device;
import io.hammerhead.karooext.models.DeviceEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of an extension service. The host binds to it and asks it to scan for devices or connect
 * to one; the requests under way are kept by id until the host stops them.
 */
public abstract class KarooExtension extends Service {
    public static final String VERSION = "1.1.6";

    /** Cancel actions of the requests under way, by request id. */
    protected final Map<String, Runnable> requests = new HashMap<>();

    private final IKarooExtension.Stub binder = new IKarooExtension.Stub() {
        @Override
        public String libVersion() {
            return VERSION;
        }

        @Override
        public void startScan(String id) {
            KarooExtension.this.startScan(emitter(id));
        }

        @Override
        public void stopScan(String id) {
            cancel(id);
        }

        @Override
        public void connectDevice(String id, String uid) {
            KarooExtension.this.connectDevice(uid, emitter(id));
        }

        @Override
        public void disconnectDevice(String id) {
            cancel(id);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Looks for devices this extension offers; found devices go to the emitter. */
    public void startScan(Emitter<Device> emitter) {
    }

    /** Connects to a device found by a scan; its events go to the emitter. */
    public void connectDevice(String uid, Emitter<DeviceEvent> emitter) {
    }

    private void cancel(String id) {
        Runnable r;
        synchronized (requests) {
            r = requests.remove(id);
        }
        if (r != null) {
            r.run();
        }
    }

    private <T> Emitter<T> emitter(String id) {
        return new Emitter<T>() {
            @Override
            public void onNext(T value) {
            }

            @Override
            public void onError(Throwable error) {
                cancel(id);
            }

            @Override
            public void onComplete() {
                cancel(id);
            }

            @Override
            public void setCancellable(Runnable cancellable) {
                synchronized (requests) {
                    requests.put(id, cancellable);
                }
            }
        };
    }
}
