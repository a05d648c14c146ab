/*
 * Records health reports for one subchannel. It calls balancer.j on that subchannel only when
 * balancer.h.c() holds and this listener is the entry stored in balancer.g under balancer.h.a().
 */
package unnamed;

import java.util.logging.Level;

public final class SubchannelHealthListener implements E30 {
    public ConnectivityStateInfo healthStatus;
    public mj0 subchannel;
    public final nj0 loadBalancer;

    public SubchannelHealthListener(nj0 loadBalancer) {
        this.loadBalancer = loadBalancer;
        this.healthStatus = ConnectivityStateInfo.forNonError(ConnectivityState.IDLE);
    }

    @Override
    public final void a(ConnectivityStateInfo health) {
        // subchannel must be assigned before this runs, since the log reads subchannel.a.
        nj0.o.log(Level.FINE, "Received health status {0} for subchannel {1}", new Object[]{health, this.subchannel.a});
        this.healthStatus = health;
        nj0 balancer = this.loadBalancer;
        if (balancer.h.c() && ((mj0)balancer.g.get(balancer.h.a())).c == this) {
            balancer.j(this.subchannel);
        }

    }

}
