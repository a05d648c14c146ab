/*
 * Per-client record for a MediaBrowserServiceCompat that keeps the client's package, a map of
 * connections and a callbacks emitter. It also watches for the client's binder dying and reacts by
 * posting work back through the service.
 */
package unnamed;

import android.os.Build;
import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

import java.util.HashMap;

public final class ServiceBinderDeathRecipient implements IBinder.DeathRecipient {
   public final Emitter callbacks;
   public final String clientPackage;
   public final HashMap connections;
   public final MediaBrowserServiceCompat service;

   public ServiceBinderDeathRecipient(MediaBrowserServiceCompat service, String clientPackage, int pid, int uid, Emitter callbacks) {
      this.service = service;
      this.connections = new HashMap();
      this.clientPackage = clientPackage;
      if (Build.VERSION.SDK_INT >= 28) {
         ClientInfoCompat.create(pid, uid, clientPackage);
      }

      this.callbacks = callbacks;
   }

   @Override
   public final void binderDied() {
      // Death notices can arrive on a binder thread, so the work is posted as a ServiceRunnable of
      // kind 3 and not done here.
      this.service.c.post(new ServiceRunnable(this, 3));
   }
}
