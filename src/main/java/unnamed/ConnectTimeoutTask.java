/*
 * Runs one of two actions, chosen by the mode given at construction. Mode 0 acts as a connect
 * timeout: it closes the owner's client when the owner has neither connected nor closed. Any other
 * mode writes "0" through the owner's handler and restarts the owner's timeout.
 */
package unnamed;

public final class ConnectTimeoutTask implements Runnable {
    public final SocketConnection owner;
    public final int mode;

    public ConnectTimeoutTask(SocketConnection owner, int n) {
        mode = n;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            // any other mode: send "0" through the handler and reset the timer
            default:
                SocketConnection owner = this.owner;
                CompositeHandler handler = owner.handler;
                if (handler != null) {
                    handler.writeString("0");
                    owner.resetTimeout();
                    return;
                }
                // If the owner has no handler, nothing is written and the timeout is not
                // restarted.
                break;

            // mode 0: close the connection if it neither connected nor closed in time
            case 0:
                SocketConnection ownerZero = this.owner;
                // The client is closed only when both flags are false, so a connection that
                // already succeeded or was shut down is left alone.
                if (!ownerZero.connected && !ownerZero.closed) {
                    BatchManager batchManager = ownerZero.batchManager;
                    if (batchManager.isEnabled()) {
                        batchManager.log(null, "timed out on connect");
                    }

                    ((SocketClient) ownerZero.handler.client).close();
                }
                break;
        }

    }
}
