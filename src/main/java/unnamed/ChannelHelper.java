/*
 * Forwards callbacks to a ConnectionManager and exposes its logger, scheduler and executor. Reset
 * and state updates first assert they are running in sync with the manager's executor, then queue
 * a runnable on that executor. Subchannel creation is refused once the manager is terminating.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ChannelHelper extends YoutubeVideoUtils {
    public DispatchHolder dispatchHolder;
    public final ConnectionManager helper;

    public ChannelHelper(ConnectionManager mNameResolver) {
        this.helper = mNameResolver;
    }

    @Override
    public final void onReset() {
        ConnectionManager mNameResolver = this.helper;
        mNameResolver.executor.assertInSync();
        mNameResolver.executor.execute(new ResetRunnable(this, 1));
    }

    @Override
    public final void onRequestDispatched(ChannelState connectivityState, SubchannelChooser subchannelPicker) {
        ConnectionManager mNameResolver = this.helper;
        mNameResolver.executor.assertInSync();
        // Nulls are rejected here, before queuing, so the failure reaches the caller instead of
        // arising later inside the queued runnable.
        Checks.checkArgumentNotNull(connectivityState, "newState");
        Checks.checkArgumentNotNull(subchannelPicker, "newPicker");
        mNameResolver.executor.execute(new StateUpdateRunnable(this, subchannelPicker, connectivityState, 6));
    }

    @Override
    public final ToolbarBehavior createStatusHandler(ImportWorkoutHandler subchannelStateListener) {
        ConnectionManager mNameResolver = this.helper;
        mNameResolver.executor.assertInSync();
        // Throws with this message once the manager's terminating flag is set, and then no
        // subchannel is created.
        Checks.checkState("Channel is being terminated", !mNameResolver.terminating);
        return new ChannelSubchannel(mNameResolver, subchannelStateListener);
    }

    @Override
    public final ActivityBoxHelper getLogger() {
        return this.helper.logger;
    }

    @Override
    public final ScheduledExecutorService getScheduler() {
        return this.helper.scheduler;
    }

    @Override
    public final LimitedExecutor getDispatcher() {
        return this.helper.executor;
    }
}
