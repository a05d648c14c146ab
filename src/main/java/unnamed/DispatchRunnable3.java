/*
 * Holds one int and one payload and, when run, casts the payload by kind and hands it the value.
 * Kind 0 grants a stream's frame reader more message deliveries inside a tracing task, and routes
 * any failure to the stream's onReadFailed. Kinds 1 to 5 forward the value to a font callback, a
 * tab selector, a date-picker helper, an item controller or a scrollable list. Any other kind
 * dispatches it on a GMainLoop.
 */
package unnamed;

public final class DispatchRunnable3 implements Runnable {
    public final int value;
    public final Object payload;
    public final int kind;

    /**
     * The payload must match the type run() casts it to for this kind, or run() throws
     * ClassCastException.
     */
    public DispatchRunnable3(int value, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                StreamState response = (StreamState) this.payload;
                try {
                    Tracing.startTask();
                    TaskScope iterator;
                    try {
                        iterator = Tracing.TASK;
                        iterator.getClass();
                        FrameReader buffer = response.reader;
                        int messageCount = this.value;
                        buffer.getClass();
                        // Any throwable from this block, this check included, reaches onReadFailed
                        // through the outer catch.
                        Checks.checkArgument("numMessages must be > 0", messageCount > 0);
                        if (!buffer.isClosed()) {
                            // Credit is added before deliver() so that call sees it: value 3 on 2
                            // pending gives 5. A closed reader gets no credit and no delivery.
                            buffer.pendingDeliveries += (long) messageCount;
                            buffer.deliver();
                        }

                    } catch (Throwable error) {
                        // Re-reading the task while an error is in flight keeps the first error
                        // primary. A second failure is attached to it as suppressed, and the
                        // original is rethrown.
                        try {
                            iterator = Tracing.TASK;
                            iterator.getClass();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }

                        throw error;
                    }

                    iterator.getClass();
                } catch (Throwable error) {
                    response.onReadFailed(error);
                }

                return;
            }
            case 1: {
                Notifier notifier = (Notifier) this.payload;
                FontLoadCallback fontRequest = (FontLoadCallback) notifier.callback;
                // When the callback is absent, the failure code is dropped.
                if (fontRequest != null) {
                    fontRequest.onFontRetrievalFailed(this.value);
                }

                return;
            }
            case 2: {
                TabHolder tab = (TabHolder) this.payload;
                tab.selector.select(this.value);
                return;
            }
            case 3: {
                com.google.android.material.datepicker.l touchListener = (com.google.android.material.datepicker.l) this.payload;
                touchListener.z.h0(this.value);
                return;
            }
            case 4: {
                ItemController controller = (ItemController) this.payload;
                controller.moveTo(this.value);
                return;
            }
            case 5: {
                ScrollableList context = (ScrollableList) this.payload;
                context.scrollTo(this.value);
                return;
            }
            default: {
                GMainLoop transaction = (GMainLoop) this.payload;
                transaction.dispatch(this.value);
                return;
            }
        }
    }

    /**
     * Shortcut for kind 5, so run() scrolls the given list to value.
     */
    public DispatchRunnable3(int value, ScrollableList payload) {
        super();
        this.kind = 5;
        this.value = value;
        this.payload = payload;
    }
}
