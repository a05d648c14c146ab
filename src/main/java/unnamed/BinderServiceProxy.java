/*
 * Exposes an IBinder and its interface descriptor as a RemoteService through the Play services
 * binder base.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class BinderServiceProxy extends zza implements RemoteService {
	public BinderServiceProxy(IBinder binder, String descriptor) {
		super(binder, descriptor);
	}
}
