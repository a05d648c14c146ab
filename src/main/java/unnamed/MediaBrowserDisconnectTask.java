/*
 * Runnable that removes a connection's binder from the service's b map and unlinks the death
 * recipient that was stored for it. A nonzero classId unlinks from the connection's own binder;
 * zero unlinks from the binder of the recipient's callbacks messenger.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaBrowserDisconnectTask implements Runnable {
    public final int $r8$classId;
    public final Notifier serviceImpl;
    public final Emitter connection;

    public MediaBrowserDisconnectTask(Notifier serviceImplApi26, Emitter connection, int classId) {
        this.$r8$classId = classId;
        this.serviceImpl = serviceImplApi26;
        this.connection = connection;
    }

    @Override
    public final void run() {
        if (this.$r8$classId != 0) {
            IBinder binder = ((Messenger) this.connection.messenger).getBinder();
            // remove returns null when the binder is not registered, for example when it was
            // already removed, and then nothing is unlinked.
            ServiceBinderDeathRecipient deathRecipient = (ServiceBinderDeathRecipient) ((MediaBrowserServiceCompat) this.serviceImpl.service).b.remove(binder);
            if (deathRecipient != null) {
                binder.unlinkToDeath(deathRecipient, 0);
                return;
            }
            return;
        }
        IBinder binder = ((Messenger) this.connection.messenger).getBinder();
        ServiceBinderDeathRecipient deathRecipient = (ServiceBinderDeathRecipient) ((MediaBrowserServiceCompat) this.serviceImpl.service).b.remove(binder);
        if (deathRecipient != null) {
            ((Messenger) deathRecipient.callbacks.messenger).getBinder().unlinkToDeath(deathRecipient, 0);
        }
    }
}
