/*
 * Ties a watchdog timeout to one socket: when the timer fires, timedOut closes the socket, which
 * makes threads blocked reading or writing it fail. newTimeoutException builds the
 * SocketTimeoutException with message "timeout" that those callers report, chaining the original
 * error when given.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketAsyncTimeout extends TimeoutWatchdog {

    public final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        super();
        this.socket = socket;
    }

    /** Returns a new {@link java.io.InterruptedIOException}. If {@code cause} is not null it is set as the cause */
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException interruptedIOException = new SocketTimeoutException("timeout");
        if (cause != null) {
            interruptedIOException.initCause(cause);
        }
        return interruptedIOException;
    }

    @Override // unnamed.TimeoutWatchdog
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            SocketLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // Assertion errors are rethrown unless the helper marks them ignorable; ignorable ones
            // are only logged, the same as ordinary close failures.
            if (!EmptyByteArrays.isIgnorableError(e)) {
                throw e;
            }
            SocketLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }
}
