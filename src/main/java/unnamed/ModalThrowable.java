/*
 * Exception type carrying a message and a mode. The mode only picks which empty synchronized
 * method runs before fillInStackTrace returns this; the superclass version is never called, so
 * constructing or rethrowing skips the stack walk.
 */
package unnamed;

// A throwable that never records a stack trace.
public final class ModalThrowable extends Throwable {
    public final int mode;

    public ModalThrowable(String msg, int mode) {
        super(msg);
        this.mode = mode;
    }

    private synchronized Throwable captureZero() {
        return this;
    }

    private synchronized Throwable captureOne() {
        return this;
    }

    private synchronized Throwable captureDefault() {
        return this;
    }

    @Override
    public final Throwable fillInStackTrace() {
        switch (mode) {
            case 0:
                captureZero();
                return this;
            case 1:
                captureOne();
                return this;
            default:
                captureDefault();
                return this;
        }
    }
}
