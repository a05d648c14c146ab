// Stand-in for firebase-components' lazy Provider as the Firestore/platform-info internals read it (firebase-firestore is not served): get() gives the value, null when absent.
package unnamed;

public interface Dispatcher {
    Object get();
}
