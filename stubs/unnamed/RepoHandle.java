// Stand-in for firebase-database's Repo as its connection-start step reads it (not served; the in-memory
// Realtime Database stand-in has no connection).
package unnamed;

public class RepoHandle {
    public final Connection billingHelper = new Connection();

    /** The persistent connection. */
    public static class Connection {
        public void connect() {
        }
    }
}
