/*
 * Runs one step of a keepalive controller's ping cycle, either shutting the transport down (kind
 * 0) or acting on a scheduled ping (any other kind). Controller state is read and changed only
 * while holding the controller's lock. Transport calls, meaning shutdownNow or executing a
 * PingTask, are made after the lock is released. The code uses these states: 2 means a ping is
 * scheduled, 3 means it should be rescheduled, 4 means an ack is awaited, and 6 is final.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class KeepaliveTask implements Runnable {

    public final int kind;

    public final KeepaliveController controller;

    public KeepaliveTask(KeepaliveController keepaliveController, int kind) {
        this.kind = kind;
        this.controller = keepaliveController;
    }

    /** Moves the controller to its final state once and shuts the transport down. */
    private final void shutdownTransport() {
        KeepaliveController keepaliveController;
        boolean shouldShutdown;
        // Testing and setting the state together under the lock ensures that only one run sees a
        // state other than 6 and shuts the transport down.
        synchronized (this.controller) {
            keepaliveController = this.controller;
            if (keepaliveController.state != 6) {
                keepaliveController.state = 6;
                shouldShutdown = true;
            } else {
                shouldShutdown = false;
            }
        }
        if (shouldShutdown) {
            KeepalivePinger pinger = keepaliveController.pinger;
            CallStatus status = CallStatus.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone");
            ((ConnectionTransport) pinger.transport).shutdownNow(status);
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                shutdownTransport();
                break;
            default:
                boolean sendPing;
                synchronized (this.controller) {
                    KeepaliveController keepaliveController = this.controller;
                    // This run is the execution of the stored ping future, so the reference is
                    // cleared whatever state follows.
                    keepaliveController.pingFuture = null;
                    int state = keepaliveController.state;
                    if (state == 2) {
                        // Ping is due: wait for the ack with a shutdown timeout.
                        keepaliveController.state = 4;
                        keepaliveController.shutdownFuture = keepaliveController.scheduler.schedule(keepaliveController.shutdownTask, keepaliveController.keepaliveTimeoutNanos, TimeUnit.NANOSECONDS);
                        sendPing = true;
                    } else {
                        if (state == 3) {
                            // Reschedule the ping for the remaining delay.
                            ScheduledExecutorService scheduledExecutorService = keepaliveController.scheduler;
                            SendPingRunnable runnable = keepaliveController.sendPing;
                            long nextKeepaliveNanos = keepaliveController.nextKeepaliveNanos;
                            Ticker ticker = keepaliveController.ticker;
                            TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                            // The delay is the remaining time: with nextKeepaliveNanos at 5000 and
                            // the ticker at 3000, the ping runs after 2000 ns. A negative result
                            // makes it run without waiting.
                            keepaliveController.pingFuture = scheduledExecutorService.schedule(runnable, nextKeepaliveNanos - ticker.read(timeUnit), timeUnit);
                            this.controller.state = 2;
                        }
                        // States other than 2 and 3 leave the controller as it is and send
                        // nothing.
                        sendPing = false;
                    }
                }
                // The ping is handed to the transport outside the lock.
                if (sendPing) {
                    KeepalivePinger pinger = this.controller.pinger;
                    PingTask pingTask = new PingTask(pinger);
                    ((ConnectionTransport) pinger.transport).execute(pingTask);
                }
        }
    }
}
