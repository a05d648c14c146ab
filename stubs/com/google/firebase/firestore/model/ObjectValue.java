// Stand-in for com.google.firebase.firestore.model.ObjectValue (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): a document's fields.
package com.google.firebase.firestore.model;

import com.google.firestore.v1.Value;

public class ObjectValue {
    public final Value value = new Value();

    public Value toProto() {
        return value;
    }
}
