/*
 * A single Runnable whose mode chooses one step in resetting a GrpcCallProvider's channel. Modes 0
 * and 3 report the request to the owner's onChannelStateChange. Mode 2 queues a mode 3 copy on the
 * owner's async queue. Mode 1 cancels and clears the connectivity timer, then queues mode 4. Any
 * other mode shuts the request down and starts a new channel build on the background pool, storing
 * its task in owner.channelTask.
 */
package unnamed;

import com.google.android.gms.tasks.Tasks;

public final class GrpcChannelTask implements Runnable {
    /**
     * Selects the branch in run; 4 and any unlisted value take the default branch.
     */
    public final int mode;
    public final PendingRequest request;
    public final GrpcCallProvider owner;

    @Override
    public final void run() {
        switch (this.mode) {
            case 3: {
                this.owner.onChannelStateChange(this.request);
                return;
            }
            case 2: {
                ((TaskQueue) this.owner.asyncQueue).enqueue(new GrpcChannelTask(this.owner, this.request, 3));
                return;
            }
            case 1: {
                GrpcCallProvider owner = this.owner;
                LogUtil.log(1, "GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.");
                // The timer may already be cleared, so cancel only runs when one is pending.
                if (owner.connectivityAttemptTimer != null) {
                    LogUtil.log(1, "GrpcCallProvider", "Clearing the connectivityAttemptTimer");
                    ((ScheduledTask) owner.connectivityAttemptTimer).cancel();
                    // Clearing the field lets later code tell that no timer is pending.
                    owner.connectivityAttemptTimer = null;
                }
                // reset the channel on the queue
                ((TaskQueue) owner.asyncQueue).enqueue(new GrpcChannelTask(owner, this.request, 4));
                return;
            }
            case 0: {
                this.owner.onChannelStateChange(this.request);
                return;
            }
            default: {
                // shut the current channel down and build a new one in the background
                this.request.shutdown();
                // The new task replaces owner.channelTask, so callers waiting on the field see the
                // rebuilt channel.
                this.owner.channelTask = Tasks.call(ExecutorPool.BACKGROUND, new IndexedCallable(this.owner, 11));
            }
        }
    }

    public GrpcChannelTask(GrpcCallProvider grpcCallProvider, PendingRequest pendingRequest, int n) {
        this.mode = n;
        this.owner = grpcCallProvider;
        this.request = pendingRequest;
    }
}
