/*
 * A tick callback that refers to its ApiClient only weakly, so it does not keep the client alive,
 * and once the client is collected onTick does nothing.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallback extends DateUtils {
   public final WeakReference ownerRef;

   public WeakCallback(ApiClient owner) {
      this.ownerRef = new WeakReference(owner);
   }

   @Override
   public final void onTick() {
      ApiClient owner = (ApiClient)this.ownerRef.get();
      if (owner == null) {
         return;
      }
      ApiClient.handleTick(owner);
   }
}
