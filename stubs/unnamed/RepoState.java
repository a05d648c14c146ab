// Stand-in for firebase-database's Repo as its transaction start reads it (firebase-database is not served; the in-memory Realtime Database stand-in runs no transactions): logging, listener
// registration, the local write tree, the transaction queue tree and event dispatch; nothing runs here.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepoState {
    public static final Object EMPTY_NODE = new Object();
    public final Log batch = new Log();
    public final Log debugMode = new Log();
    public long counter;
    public long nextDeadline;
    public final Storage storage = new Storage();
    public final Tree nodeRegistry = new Tree();
    public Object cache;

    /** The server values (timestamps) a transaction's result is resolved with. */
    public static HashMap timestamps(Object clock) {
        HashMap values = new HashMap();
        values.put("timestamp", System.currentTimeMillis());
        return values;
    }

    /** value with its server values resolved against previous; there are none here. */
    public static Object resolve(Object value, Object previous, HashMap serverValues) {
        return value;
    }

    public void addRegistration(Object registration) {
    }

    public void dispatch(Object event) {
        if (event instanceof Runnable) {
            ((Runnable) event).run();
        }
    }

    public void enqueue(Object events) {
    }

    public void drainNode(Tree tree) {
    }

    public void notifyNode(Tree tree) {
    }

    /** The repo's logger; off here. */
    public static class Log {
        public boolean isEnabled() {
            return false;
        }

        public void log(String prefix, String message) {
        }

        public void logError(String message, Throwable error) {
            android.util.Log.e("RepoOperation", message, error);
        }
    }

    /** The listener a transaction keeps on its path while it runs. */
    public static class ValueListener {
        public final int kind;

        public ValueListener(int kind) {
            this.kind = kind;
        }
    }

    /** A value listener's registration on the repo. */
    public static class ValueRegistration {
        public final Object repo;
        public final ValueListener listener;
        public final Object spec;

        public ValueRegistration(Object repo, ValueListener listener, Object spec) {
            this.repo = repo;
            this.listener = listener;
            this.spec = spec;
        }
    }

    /** The local write tree: no data is stored here. */
    public static class Storage {
        public Object lookup(Object path, List excludeSets) {
            return null;
        }

        public Object createRecord(Object path, Object newData, Object newDataWithLocalValues, long writeId, boolean visible, boolean persist) {
            return new ArrayList();
        }
    }

    /** The tree of queued transactions by path. */
    public static class Tree {
        public Object tree = new TreeNode2();

        public Tree getOrCreate(Object path) {
            return this;
        }

        public void commit() {
        }
    }
}
