/*
 * Client-side Binder proxy for the measurement service interface. Each method writes its
 * arguments, in a fixed order, into the Parcel returned by zza(), then passes it with an integer
 * code either to zzc, which returns nothing, or to zzP, whose reply Parcel is read and then
 * recycled. The receiving side must use the same codes and read the arguments in the same order,
 * so neither may change on one side alone.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends zzbl implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // Gives the remote binder and the interface descriptor string to the base proxy.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final void deleteUser(zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzc(4, data);
    }

    @Override
    public final void resetAnalyticsData(zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzc(27, data);
    }

    @Override
    public final List getUserProperties(String str, String str2, boolean z, zzr metadata) {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        int i = zzbn.zza;
        // Booleans travel as an int: 1 for true, 0 for false.
        data.writeInt(z ? 1 : 0);
        zzbn.zzc(data, metadata);
        Parcel reply = zzP(14, data);
        // The reply is turned into a typed list with zzpl.CREATOR before recycle, since a recycled
        // Parcel must not be read.
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzpl.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final String getAppInstanceId(zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        Parcel reply = zzP(11, data);
        // The string is read before the reply is recycled.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2, zzr metadata) {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        zzbn.zzc(data, metadata);
        Parcel reply = zzP(16, data);
        // Same pattern as the other list calls, but the elements are built with zzah.CREATOR.
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzah.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void getSessionId(zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzc(20, data);
    }

    @Override
    public final List getUserPropertiesByOrigin(String str, String str2, String str3, boolean z) {
        Parcel data = zza();
        data.writeString((String) null);
        data.writeString(str2);
        data.writeString(str3);
        int i = zzbn.zza;
        data.writeInt(z ? 1 : 0);
        Parcel reply = zzP(15, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzpl.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setConditionalUserProperty(zzah conditionalProperty, zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, conditionalProperty);
        zzbn.zzc(data, metadata);
        zzc(12, data);
    }

    @Override
    public final void logEventWithTimestamp(long j, String str, String str2, String str3) {
        Parcel data = zza();
        // The wire order is the long first, then the three strings as passed.
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        zzc(10, data);
    }

    @Override
    public final void clearConditionalUserProperties(zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzc(18, data);
    }

    @Override
    public final List getConditionalUserPropertiesByOrigin(String str, String str2, String str3) {
        Parcel data = zza();
        data.writeString((String) null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = zzP(17, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzah.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setDefaultEventParameters(zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzc(25, data);
    }

    @Override
    public final void logEvent(zzbg event, zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, event);
        zzbn.zzc(data, metadata);
        zzc(1, data);
    }

    @Override
    public final void beginAdUnitExposure(zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzc(6, data);
    }

    @Override
    public final void endAdUnitExposure(zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzc(26, data);
    }

    @Override
    public final void registerOnMeasurementEventListener(zzr metadata, zzaf options) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzbn.zzc(data, options);
        zzc(30, data);
    }

    @Override
    public final byte[] logEventAndGetBytes(zzbg event, String str) {
        Parcel data = zza();
        zzbn.zzc(data, event);
        data.writeString(str);
        Parcel reply = zzP(9, data);
        // The byte array is copied out of the reply before it is recycled.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void getTestFlags(zzr metadata, zzoo request, ServiceCallback callback) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzbn.zzc(data, request);
        // The callback is written with zzbn.zzd, after both parcelables written with zzc.
        zzbn.zzd(data, callback);
        zzc(29, data);
    }

    @Override
    public final void getSessionIdCallback(zzr metadata, Bundle bundle, TriggerCallback triggerCallback) {
        // Written in the order metadata, bundle, then callback.
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        zzbn.zzc(data, bundle);
        zzbn.zzd(data, triggerCallback);
        zzc(31, data);
    }

    @Override
    public final void setUserProperty(zzpl userProperty, zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, userProperty);
        zzbn.zzc(data, metadata);
        zzc(2, data);
    }

    @Override
    public final zzao getAppInstanceIdAsync(zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, metadata);
        Parcel reply = zzP(21, data);
        // The result is read with zzao.CREATOR and cast to zzao.
        zzao result = (zzao) zzbn.zzb(reply, zzao.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void setDefaultParametersBundle(Bundle bundle, zzr metadata) {
        Parcel data = zza();
        zzbn.zzc(data, bundle);
        zzbn.zzc(data, metadata);
        zzc(19, data);
    }
}
