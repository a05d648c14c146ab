/*
 * Wraps a PendingRequest's response handling by linking itself in front of the request's existing
 * handler and callback chain. Each response first passes to the handler that was installed before.
 * A 5xx status that this inner handler accepted on a complete response triggers the server
 * callback. notifyPrevious walks back through earlier instances in the chain. IOExceptions from
 * the callback are logged at WARNING and not rethrown.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Installs itself as a request's handler and notifies the server callback when a chained handler
 * has handled a server error or an I/O failure.
 */
public final class ChainedCallbackHandler
        implements ResponseHandler {

    public static final Logger LOGGER = Logger.getLogger(
            ChainedCallbackHandler.class.getName());

    public final ServerCallback callback;
    public final ChainedCallbackHandler previous;
    public final ResponseHandler next;

    /**
     * Mutates request2. The current callbackChain and responseHandler are saved as previous and
     * next before this instance replaces both. Creating a second instance on the same request
     * therefore wraps it around the first.
     */
    public ChainedCallbackHandler(ServerCallback callback, PendingRequest request2) {
        // Acts as a null check: a null callback throws NullPointerException here, before any
        // request state changes.
        callback.getClass();
        this.callback = callback;
        this.previous = request2.callbackChain;
        this.next = request2.responseHandler;
        request2.callbackChain = this;
        request2.responseHandler = this;
    }

    @Override
    public final boolean handleResponse(PendingRequest request2, ResponseInfo response, boolean complete) {
        ResponseHandler next = this.next;
        // Delegates first. A null next counts as not handled, so the callback can't fire.
        boolean handledByNext = next != null && next.handleResponse(request2, response, complete);
        if (handledByNext && complete) {
            int responseCode = response.statusCode;
            // Integer division gives the status class. 503 / 100 = 5 triggers the callback, while
            // 404 / 100 = 4 does not.
            if (responseCode / 100 == 5) {
                try {
                    this.callback.onServerError();
                } catch (IOException e) {
                    LOGGER.log(Level.WARNING, "exception thrown while calling server callback",
                            e);
                }
            }
        }
        return handledByNext;
    }

    public final boolean notifyPrevious(PendingRequest request2, boolean error) {
        ChainedCallbackHandler prev = this.previous;
        // Earlier instances are asked first, recursively. The callback runs here only when they
        // report true.
        boolean handledByPrevious = prev != null && prev.notifyPrevious(request2, error);
        if (handledByPrevious) {
            try {
                this.callback.onServerError();
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, "exception thrown while calling server callback",
                        e);
            }
        }
        return handledByPrevious;
    }
}
