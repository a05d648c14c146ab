// Stand-in for firebase-firestore's SQLiteIndexManager (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): no collection waits for a backfill.
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;

public class IndexManager {
    public boolean started = true;
    public final ArrayDeque collectionQueue = new ArrayDeque();
    public SqlDatabase db = new SqlDatabase();
    public long sequenceNumber;
    public Object uid = "";

    public static IndexOffset minOffset(Collection indexes) {
        return new IndexOffset(new BatchPosition(), new PathHolder2(), -1);
    }

    public Collection getIndexes(String collectionGroup) {
        return new ArrayList();
    }

    public void updateIndexEntries(ChildMap documents) {
    }

    public void updateIndex(IndexEntry index) {
    }
}
