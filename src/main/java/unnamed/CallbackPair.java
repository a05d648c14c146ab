/*
 * Immutable pairing of a ResultContract with the ResultCallback that receives its result.
 */
package unnamed;

public final class CallbackPair {
    public final ResultCallback callback;
    public final ResultContract contract;
    public CallbackPair(ResultContract contract, ResultCallback cb) {
        this.callback = cb;
        this.contract = contract;
    }
}
