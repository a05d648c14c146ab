/*
 * Builds logging payloads for billing results and shortens exception text for them. Every method
 * wraps its work in a try block; on failure it passes the tag "BillingLogger", a message and the
 * throwable to zze.zzm and returns null, so callers must accept a null result. The two log-payload
 * methods fill a zzki builder with response code, debug message and type, then attach it to a zzjz
 * builder with the size and build it.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbf;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjx;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkb;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzki;

public abstract class BillingLogHelper {

    static {
        int ignored = BillingLogConfig.level;
    }

    /**
     * Returns null for a null exception; otherwise the simple class name, a colon and the zzbf.zzb
     * form of the message.
     */
    public static String truncatedExceptionInfo(Exception e) {
        if (e == null) {
            return null;
        } else {
            try {
                String exceptionInfo = e.getClass().getSimpleName() + ":" + zzbf.zzb(e.getMessage());
                int ignored = zze.zza;
                // Caps the text at 40 characters: a 55-character string keeps characters 0 to 39,
                // and a 30-character string is returned whole.
                return exceptionInfo.length() > 40 ? exceptionInfo.substring(0, 40) : exceptionInfo;
            } catch (Throwable t) {
                zze.zzm("BillingLogger", "Unable to get truncated exception info", t);
                return null;
            }
        }
    }

    /**
     * A null result throws inside the try and is caught, so the method returns null; only
     * Exception is caught here, not Error.
     */
    public static zzjz createLogPayload(int type, int size, BillingResult result) {
        try {
            zzjx payloadBuilder = zzjz.zzc();
            zzke btdBillingResponseBuilder = zzki.zzc();
            btdBillingResponseBuilder.zzn(result.responseCode);
            btdBillingResponseBuilder.zzm(result.debugMessage);
            btdBillingResponseBuilder.zzo(type);
            payloadBuilder.zza(btdBillingResponseBuilder);
            payloadBuilder.zzn(size);
            return (zzjz)payloadBuilder.zzf();
        } catch (Exception e) {
            zze.zzm("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static zzjz createLogPayloadWithMessage(int type, int size, BillingResult result, String message) {
        try {
            zzke btdBillingResponseBuilder = zzki.zzc();
            btdBillingResponseBuilder.zzn(result.responseCode);
            btdBillingResponseBuilder.zzm(result.debugMessage);
            btdBillingResponseBuilder.zzo(type);
            // A null message is left off the builder; unlike createLogPayload, this method catches
            // every Throwable.
            if (message != null) {
                btdBillingResponseBuilder.zza(message);
            }

            zzjx payloadBuilder = zzjz.zzc();
            payloadBuilder.zza(btdBillingResponseBuilder);
            payloadBuilder.zzn(size);
            return (zzjz)payloadBuilder.zzf();
        } catch (Throwable t) {
            zze.zzm("BillingLogger", "Unable to create logging payload", t);
            return null;
        }
    }

    /**
     * Builds a zzkd payload that carries only the size.
     */
    public static zzkd createCodePayload(int size) {
        try {
            zzkb codePayloadBuilder = zzkd.zzc();
            codePayloadBuilder.zzn(size);
            return (zzkd)codePayloadBuilder.zzf();
        } catch (Exception e) {
            zze.zzm("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
