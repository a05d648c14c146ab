// Stand-in for com.google.firebase.firestore.local.SQLitePersistence's long query (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): runs a statement
// over a long argument list in batches of at most 900.
package com.google.firebase.firestore.local;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchedQuery {
    private static final int LIMIT = 900;
    private final SqlitePersistence db;
    public final Iterator<Object> remaining;

    public BatchedQuery(SqlitePersistence db, List<Object> args) {
        this.db = db;
        this.remaining = args.iterator();
    }

    public SqlitePersistence.Query nextQuery() {
        List<Object> batch = new ArrayList<>();
        while (remaining.hasNext() && batch.size() < LIMIT) {
            batch.add(remaining.next());
        }
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < batch.size(); i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        return db.query("SELECT contents, read_time_seconds, read_time_nanos, document_type, path FROM remote_documents WHERE path IN (" + marks + ") ORDER BY path").bind(batch.toArray());
    }
}
