// Stand-in for com.google.firestore.v1.Value (the protos of firebase-firestore, not served here): a field
// value; only its map form is read.
package com.google.firestore.v1;

public class Value {
    private final MapValue mapValue = new MapValue();

    public MapValue getMapValue() {
        return mapValue;
    }
}
