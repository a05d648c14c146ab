package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;

import java.util.NoSuchElementException;

/**
 * Receives the call back from the binder when the connection is lost and
 * removes the session's death recipient from the service.
 */
public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final ServiceBinder owner;
    public final SessionToken connection;

    public ServiceDeathRecipient(ServiceBinder owner, SessionToken connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public final void binderDied() {
        CustomTabsService service = owner.service;
        try {
            // Locks the service's map so the unlink and the removal happen as one step for others
            // locking it.
            synchronized (service.a) {
                IInterface callback = connection.callback;
                IBinder binder;
                // A null callback or binder leaves the map unchanged.
                if (callback == null) {
                    binder = null;
                } else {
                    binder = callback.asBinder();
                }
                if (binder != null) {
                    // If unlinkToDeath throws, the catch below ends the call and the map entry is
                    // not removed.
                    binder.unlinkToDeath((IBinder.DeathRecipient) service.a.get(binder), 0);
                    service.a.remove(binder);
                }
            }
        } catch (NoSuchElementException e) {
            // the recipient was no longer linked to the binder
        }
    }
}
