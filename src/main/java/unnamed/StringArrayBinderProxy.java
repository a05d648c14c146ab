/*
 * A client-side binder proxy that writes the interface token and a string array, then sends them
 * one-way with transaction code 1 and reads no reply. remote must be set before use.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StringArrayBinderProxy implements IStringArrayCallback {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final void sendStringArray(String[] stringArray) throws RemoteException {
      Parcel raw = Parcel.obtain();

      try {
         raw.writeInterfaceToken(IStringArrayCallback.DESCRIPTOR);
         raw.writeStringArray(stringArray);
         // one-way call
         this.remote.transact(1, raw, null, 1);
      } finally {
         // The request parcel is recycled even when transact throws.
         raw.recycle();
      }

   }
}
