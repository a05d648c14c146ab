// Stand-in for com.google.firestore.v1.MapValue (the protos of firebase-firestore, not served here): named
// field values.
package com.google.firestore.v1;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapValue {
    private final Map<String, Value> fields = new LinkedHashMap<>();

    public Map<String, Value> getFieldsMap() {
        return fields;
    }
}
