// Stand-in for firebase-database's reference as its transaction start reads it (firebase-database is not served; the in-memory Realtime Database stand-in runs no transactions): the repo and the
// path.
package unnamed;

public class TransactionRef {
    public final Object node;
    public final Object receiver;

    public TransactionRef(Object node, Object receiver) {
        this.node = node;
        this.receiver = receiver;
    }

    /** The query spec of the reference, for its value listener. */
    public Object createPreconditions() {
        return receiver;
    }

    /** A snapshot of value at ref. */
    public static Object snapshot(TransactionRef ref, Object value) {
        return value;
    }
}
