/*
 * Static helpers that send events to a zzbou target in four forms. A JSON object goes as text
 * through zzc. A raw payload is wrapped as a script call "name(payload);" through zza. A JSON
 * object goes as a window.AFMA_ReceiveMessage call through zza, with a debug log. A parameter map
 * is converted to JSON and sent through zzd.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzbb;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzbou;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewMessenger {
    public static void dispatchJsonMessage(zzbou target, String eventName, JSONObject data) {
        target.zzc(eventName, data.toString());
    }

    public static void dispatchRawMessage(zzbou target, String eventName, String payload) {
        // The builder is pre-sized from the payload length and the event name plus two more
        // characters; for example, event "cb" with payload "1" gives "cb(1);".
        int capacity = ErrorLogger.computeCapacity(1, String.valueOf(payload).length(), eventName);
        target.zza(ErrorReporter.buildString(new StringBuilder(capacity + 2), eventName, "(", payload, ");"));
    }

    public static void dispatchAfmaMessage(zzbou target, String eventName, JSONObject data) {
        // The || fallback to an empty function means the script does nothing if no receiver is
        // defined on the page.
        StringBuilder sb = ErrorLogger.createBuilder("(window.AFMA_ReceiveMessage || function() {})('", eventName, "',", data.toString(), ");");
        String message = sb.toString();
        int zza = zze.zza;
        zzo.zzd("Dispatching AFMA event: ".concat(message));
        target.zza(sb.toString());
    }

    public static void dispatchMapParameters(zzbou target, String eventName, Map parameters) {
        JSONObject json;
        try {
            json = zzbb.zza().zzk(parameters);
        } catch (JSONException e) {
            int zza = zze.zza;
            // If conversion fails, the failure is logged and nothing is sent.
            zzo.zzi("Could not convert parameters to JSON.");
            return;
        }

        target.zzd(eventName, json);
    }

}
