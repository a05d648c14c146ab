/*
 * Runnable that delivers one event to the dispatcher's receiver when run: kind 0 calls post, any
 * other kind calls dispatch. The receiver is read from the dispatcher at run time, not at
 * construction.
 */
package unnamed;

public final class DeferredCallRunnable implements Runnable {

    public final int kind;
    public final EventDispatcher dispatcher;
    public final Event3 event;

    public DeferredCallRunnable(EventDispatcher dispatcher, Event3 event, int i2) {
        this.kind = i2;
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        // The kind chosen at construction selects between post and dispatch.
        switch (this.kind) {
            case 0:
                ((EventReceiver) this.dispatcher.receiver).post(this.event);
                return;
            default:
                ((EventReceiver) this.dispatcher.receiver).dispatch(this.event);
                return;
        }
    }
}
