/*
 * Passes a given binder and interface descriptor unchanged to the base class, typed as
 * AuthTokenService.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.auth.zza;

public final class AuthTokenStub extends zza implements AuthTokenService {
   public AuthTokenStub(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }
}
