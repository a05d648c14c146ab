/*
 * Binder callback that passes upload batches from a measurement service to a waiting thread
 * through a shared AtomicReference. zza handles transaction code 2 by reading the batches from the
 * parcel and calling onUploadBatches, and returns false for any other code. onUploadBatches holds
 * the reference's monitor while it logs the count, stores the batches and wakes every thread
 * waiting on that reference.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.zzbm;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.measurement.internal.zzoq;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallback extends zzbm implements UploadBatchesListener {
    public final AtomicReference pendingResult;
    public final ConnectionHolder service;

    public UploadBatchesCallback(ConnectionHolder connectionHolder, AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
        this.pendingResult = atomicReference;
        this.service = connectionHolder;
    }

    @Override
    public final void onUploadBatches(zzoq batches) {
        AtomicReference obj = this.pendingResult;
        synchronized (obj) {
            LoggerHolder logger = ((MeasurementContext) this.service.owner).logger;
            // The logger is checked with checkInitialized before its debug channel is used.
            MeasurementContext.checkInitialized(logger);
            logger.debug.log("[sgtm] Got upload batches from service. count", batches.a.size());
            obj.set(batches);
            // notifyAll runs inside the synchronized block because Object.notifyAll requires the
            // caller to hold the monitor.
            obj.notifyAll();
        }
    }

    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 2) {
            return false;
        }
        zzoq batches = (zzoq) zzbn.zzb(parcel, zzoq.CREATOR);
        zzbn.zzf(parcel);
        onUploadBatches(batches);
        return true;
    }
}
