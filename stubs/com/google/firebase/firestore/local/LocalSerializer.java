// Stand-in for com.google.firebase.firestore.local.LocalSerializer (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): holds the remote serializer.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.remote.RemoteSerializer;

public class LocalSerializer {
    public final RemoteSerializer remoteSerializer;

    public LocalSerializer(RemoteSerializer remoteSerializer) {
        this.remoteSerializer = remoteSerializer;
    }
}
