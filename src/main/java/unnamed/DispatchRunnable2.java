/*
 * Runs one of several connection-manager actions chosen by an integer code, so one Runnable class
 * can be posted for each action. Codes 0 to 4 pick specific branches; any other code falls to the
 * default branch, which enters idle mode only when a channel helper exists.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final int action;
    public final ConnectionManager owner;

    public DispatchRunnable2(ConnectionManager connectionManager, int n) {
        this.action = n;
        this.owner = connectionManager;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                ConnectionManager connectionManager = this.owner;
                if (connectionManager.channelHelper == null) return;
                ConnectionManager.enterIdleMode(connectionManager);
                return;
            }
            case 4: {
                ConnectionManager connectionManager = this.owner;
                // The terminating flag lets this action run its termination check only once; later
                // runs return early.
                if (connectionManager.terminating) return;
                connectionManager.terminating = true;
                ConnectionManager.maybeTerminate(connectionManager);
                return;
            }
            case 3: {
                ConnectionManager connectionManager = this.owner;
                connectionManager.channelLogger.log(2, "Entering SHUTDOWN state");
                connectionManager.stateManager.gotoState(ConnectivityState.SHUTDOWN);
                return;
            }
            case 2: {
                this.owner.exitIdleMode();
                if (this.owner.picker != null) {
                    this.owner.picker.getClass();
                }
                ChannelHelper channelHelper = this.owner.channelHelper;
                if (channelHelper == null) return;
                // The picker's delegate must be a StreamListener, or this cast throws
                // ClassCastException.
                StreamListener streamListener = (StreamListener)channelHelper.subchannelPicker.delegate;
                streamListener.requestConnection();
                return;
            }
            case 1: {
                ConnectionManager connectionManager = this.owner;
                // Skips the idle transition after shutdown or when no channel helper exists.
                if (connectionManager.shutdown.get()) return;
                if (connectionManager.channelHelper == null) return;
                connectionManager.cancelIdleTimer(false);
                ConnectionManager.enterIdleMode(connectionManager);
                return;
            }
            case 0: {
                // Code 0 only cancels the idle timer, passing true rather than the false used by
                // code 1.
                this.owner.cancelIdleTimer(true);
                return;
            }
        }
    }
}
