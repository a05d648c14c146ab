// Stand-in for play-services-measurement's event logger host (play-services-measurement is not served; analytics is a plain stand-in here): its context and the executor events are logged on.
package unnamed;

import java.util.concurrent.Executor;

public class TriggerUriHandler {
    public MeasurementContext measurementContext;

    public Executor getScheduler() {
        return Runnable::run;
    }
}
