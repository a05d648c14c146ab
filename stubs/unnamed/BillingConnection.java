// Stand-in for play-billing's BillingClientImpl as its setup step reads it (play-billing 7.1.1 is served, but BillingClientImpl and its connection helpers are package-private).
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzan;

/**
 * Holds the billing connection's setup state: the connection state is written under lock, setup
 * errors go to Logcat as warnings, and logEvent drops its event.
 */
public class BillingConnection {
    public final Object lock = new Object();
    public int connectionState;
    public String clientVersion;
    public long clientOptions;
    public zzan service;
    public Context context;
    public boolean subscriptionsSupported;
    public int inAppApiLevel;
    public boolean supportsApi21;
    public boolean supportsApi19;
    public boolean supportsApi17;
    public boolean supportsApi16;
    public boolean supportsApi15;
    public boolean supportsApi14;
    public boolean supportsApi10;
    public boolean supportsApi9;
    public boolean supportsApi6;
    public ConnectionStateListener connectionListener;
    public BillingEventSink eventLogger = new BillingEventSink();

    public void setConnectionState(int state) {
        synchronized (lock) {
            connectionState = state;
        }
    }

    public void logError(int errorCode, int operation, BillingResult result) {
        Log.w("BillingClient", "setup error " + errorCode + ": " + result.getDebugMessage());
    }

    public void logErrorDetail(int errorCode, int operation, BillingResult result, String detail) {
        Log.w("BillingClient", "setup error " + errorCode + ": " + result.getDebugMessage() + (detail != null ? " " + detail : ""));
    }

    public void logEvent(Object event) {
    }
}
