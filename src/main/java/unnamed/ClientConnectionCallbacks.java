/*
 * Passes a client's connection events on to an attached ConnectionHelper. Connect and suspend go
 * straight to the helper. A failure goes to the helper's resolver under the helper's lock, along
 * with this callback's client key and autoResolve flag. connectionHelper must be set before any
 * event arrives, or each handler fails its null check.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ClientConnectionCallbacks implements ConnectionCallback, ConnectionFailedListener {
   public final boolean autoResolve;
   public final q7 clientKey;
   /**
    * Not set by the constructor; it must be assigned before the client connects.
    */
   public ConnectionHelper connectionHelper;

   public ClientConnectionCallbacks(q7 clientKey, boolean autoResolve) {
      this.clientKey = clientKey;
      this.autoResolve = autoResolve;
   }

   @Override
   public final void onConnected(Bundle bundle) {
      Checks.checkNotNull(this.connectionHelper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
      this.connectionHelper.onConnected(bundle);
   }

   @Override
   public final void onConnectionFailed(ConnectionResult result) {
      boolean autoResolve = this.autoResolve;
      Checks.checkNotNull(this.connectionHelper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
      ConnectionHelper helper = this.connectionHelper;
      q7 key = this.clientKey;
      // The resolver is read and called only while the lock is held, and the finally block unlocks
      // even if it throws.
      helper.lock.lock();

      try {
         ConnectionResolver resolver = helper.resolver;
         resolver.handleConnectionFailure(result, key, autoResolve);
      } finally {
         helper.lock.unlock();
      }
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      Checks.checkNotNull(this.connectionHelper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
      this.connectionHelper.onConnectionSuspended(cause);
   }
}
