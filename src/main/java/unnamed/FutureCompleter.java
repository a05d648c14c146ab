package unnamed;

/**
 * Completes a future with a value or a Throwable.
 */
public final class FutureCompleter {

    /**
     * Completer for the future; cleared once it has been completed.
     */
    public ListenableFutureHolder completer;

    /**
     * Future that is completed with null on finalization if neither
     * completion method has been called.
     */
    public CompleterFuture future;

    /**
     * Flag set when either {@link #setException(Throwable)} or {@link
     * #set(Object)} methods have been called.
     */
    public boolean completed;

    /** Tag to include in garbage collection error message. */
    public Object tag;

    /**
     * Marks completion even with no completer. References are dropped only if the future accepted
     * the value.
     */
    public void set(final Object output) {
        completed = true;
        final ListenableFutureHolder localCompleter = completer;
        if (localCompleter != null && localCompleter.future.set(output)) {
            tag = null;
            completer = null;
            future = null;
        }
    }

    public void setException(final Throwable exception) {
        completed = true;
        final ListenableFutureHolder localCompleter = completer;
        if (localCompleter != null && localCompleter.future.setException(exception)) {
            tag = null;
            completer = null;
            future = null;
        }
    }

    /**
     * Runs when this object is collected. A still-pending completer future is failed so that
     * waiters do not hang. If neither set method ran, the other future gets null.
     */
    @Override
    public void finalize() {
        final ListenableFutureHolder localCompleter = completer;
        if (localCompleter != null) {
            final SettableResultFuture localCompleterFuture = localCompleter.future;
            if (!localCompleterFuture.isDone()) {
                localCompleterFuture.setException(
                        new ModalThrowable("The completer object was garbage collected - this future would"
                                + " otherwise never complete. The tag was: " + tag,
                                2));
            }
        }
        if (!completed) {
            final SettableResultFuture localCompleterFuture = future;
            if (localCompleterFuture != null) {
                localCompleterFuture.set(null);
            }
        }
    }
}
