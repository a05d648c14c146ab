/*
 * Ties an ApiConnectionManager to the lifecycle of a host screen. The constructor registers the
 * helper with the host's lifecycle fragment as ConnectionlessLifecycleHelper. onStart and onResume
 * hand the helper to the client whenever pendingCallbacks holds entries, and onStop detaches it
 * under the manager's shared LOCK. Failures are forwarded to the client, and retries are posted to
 * the client's handler.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionlessLifecycleCallback extends ResolvableLifecycleHelper {
   public final Receiver pendingCallbacks = new Receiver(0);
   public final ApiConnectionManager client;

   public ConnectionlessLifecycleCallback(LifecycleHost lifecycleData, ApiConnectionManager baseGmsClient2) {
      super(lifecycleData);
      Object helper = DefaultLifecycle.INSTANCE;
      this.client = baseGmsClient2;
      mLifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
   }

   @Override
   public final void onConnectionFailed(ConnectionResult connectionResult, int errorCode) {
      this.client.handleConnectionFailure(connectionResult, errorCode);
   }

   @Override
   public final void retryConnection() {
      Handler clientHandler = this.client.handler;
      // Posts message code 3 instead of calling the client directly, so the retry runs on that
      // handler's thread.
      int what = 3;
      clientHandler.sendMessage(clientHandler.obtainMessage(what));
   }

   @Override
   public final void onResume() {
      super.onResume();
      if (!this.pendingCallbacks.isEmpty()) {
         this.client.registerHelper(this);
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
      if (!this.pendingCallbacks.isEmpty()) {
         this.client.registerHelper(this);
      }
   }

   @Override
   public final void onStop() {
      isStarted = false;
      ApiConnectionManager internalClient = this.client;
      Object lock = ApiConnectionManager.LOCK;
      synchronized(lock) {
         // Only a helper that is still the active one is cleared, together with the pending keys,
         // so stopping a replaced helper leaves the newer one registered.
         if (internalClient.activeHelper == this) {
            internalClient.activeHelper = null;
            internalClient.pendingKeys.clear();
         }

      }
   }
}
