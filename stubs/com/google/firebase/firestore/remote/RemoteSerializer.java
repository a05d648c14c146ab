// Stand-in for com.google.firebase.firestore.remote.RemoteSerializer (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): document names and timestamps in
// their wire form.
package com.google.firebase.firestore.remote;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.local.EncodedPath;

public class RemoteSerializer {
    public final String databaseName;

    public RemoteSerializer(String databaseName) {
        this.databaseName = databaseName;
    }

    public String encodeKey(unnamed.DocumentKey key) {
        return databaseName + "/documents/" + String.join("/", key.path.segments);
    }

    public static com.google.protobuf.Timestamp encodeTimestamp(Timestamp timestamp) {
        return com.google.protobuf.Timestamp.newBuilder().setSeconds(timestamp.getSeconds()).setNanos(timestamp.getNanoseconds()).build();
    }
}
