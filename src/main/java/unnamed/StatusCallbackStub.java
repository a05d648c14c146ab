/*
 * Binder stub for the IStatusCallback interface. asInterface returns the local object when the
 * binder lives in this process and otherwise wraps it in a StatusCallbackProxy. An incoming
 * transaction with code 1 carries a Status, which is unparcelled and passed to onResult.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

public abstract class StatusCallbackStub extends zab implements StatusCallback {
   public StatusCallbackStub() {
      super("com.google.android.gms.common.api.internal.IStatusCallback");
   }

   public static StatusCallback asInterface(IBinder iBinder) {
      // A null binder yields null rather than a proxy.
      if (iBinder == null) {
         return null;
      } else {
         IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.api.internal.IStatusCallback");
         return (StatusCallback) (queryLocalInterface instanceof StatusCallback ? (StatusCallback)queryLocalInterface : new StatusCallbackProxy(iBinder, "com.google.android.gms.common.api.internal.IStatusCallback"));
      }
   }

   @Override
   public final boolean zaa(int i, Parcel parcel, Parcel parcel2, int i2) {
      if (i != 1) {
         // Any other transaction code returns false, leaving it unhandled by this stub.
         return false;
      } else {
         Status status = (Status)zac.zaa(parcel, Status.CREATOR);
         zac.zab(parcel);
         this.onResult(status);
         return true;
      }
   }
}
