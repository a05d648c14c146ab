// Stand-in for firebase-firestore's util.Supplier (not served): a value produced inside a persistence
// transaction (TaskDispatcher2 kind 1, the index backfill).
package unnamed;

public interface ResultSupplier {
    Object get();
}
