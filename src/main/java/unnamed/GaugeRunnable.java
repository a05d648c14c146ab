/*
 * Runnable that flushes Firebase Performance gauge metrics for a session id and process state
 * captured at construction. Kind 0 calls GaugeManager.flushMetrics and any other kind calls
 * flushRemainingMetrics, both static and given the manager explicitly.
 */
package unnamed;

import com.google.firebase.perf.session.gauges.GaugeManager;

public final class GaugeRunnable implements Runnable {
    /**
     * Chooses which flush run performs; only 0 is told apart.
     */
    public final int kind;
    public final GaugeManager gaugeManager;
    public final String sessionId;
    public final ProcessState processState;

    public GaugeRunnable(GaugeManager gaugeManager, String str, ProcessState processState, int i) {
        this.kind = i;
        this.gaugeManager = gaugeManager;
        this.sessionId = str;
        this.processState = processState;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GaugeManager.flushMetrics(this.gaugeManager, this.sessionId, this.processState);
                return;
            default:
                GaugeManager.flushRemainingMetrics(this.gaugeManager, this.sessionId, this.processState);
                return;
        }
    }
}
