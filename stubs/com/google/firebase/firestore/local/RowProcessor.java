// Stand-in for the row decoder of com.google.firebase.firestore.local.SQLiteRemoteDocumentCache (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): turns
// a remote_documents row into a document in the result map (a row stands for a found document at its read
// time) unless the filter drops it.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.MutableDocument;

import java.util.Arrays;
import java.util.Map;

public final class RowProcessor implements Runnable {
    private final byte[] contents;
    private final int seconds;
    private final int nanos;
    private final String path;
    private final DocumentFilter filter;
    private final Map<Object, Object> results;

    public RowProcessor(Object cache, byte[] contents, int seconds, int nanos, boolean typeMissing, String path,
            DocumentFilter filter, Map<Object, Object> results) {
        this.contents = contents;
        this.seconds = seconds;
        this.nanos = nanos;
        this.path = path;
        this.filter = filter;
        this.results = results;
    }

    @Override
    public void run() {
        String[] segments = path.split("\u0001\u0001");
        unnamed.DocumentKey key = new unnamed.DocumentKey();
        key.path = new com.google.firebase.firestore.model.ResourcePath(Arrays.asList(segments));
        MutableDocument document = MutableDocument.newNoDocument(key, new unnamed.SnapshotVersion(new com.google.firebase.Timestamp(seconds, nanos)));
        document.type = 1;
        if (filter == null || filter.keep(document)) {
            synchronized (results) {
                results.put(key, document);
            }
        }
    }
}
