// Stand-in for play-billing's billing logger (play-billing 7.1.1 is served, but BillingClientImpl and its connection helpers are package-private): the log entries go nowhere.
package unnamed;

import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzlq;

public class BillingEventSink {
    public void log(zzlq entry) {
    }

    public void logApiSuccess(zzkd entry) {
    }
}
