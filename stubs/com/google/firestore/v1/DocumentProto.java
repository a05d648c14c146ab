// Stand-in for com.google.firestore.v1.Document (the protos of firebase-firestore, not served here): a
// document's name, fields and update time.
package com.google.firestore.v1;

import com.google.protobuf.Timestamp;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentProto {
    public String name = "";
    public final Map<String, Value> fields = new LinkedHashMap<>();
    public Timestamp updateTime;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final DocumentProto proto = new DocumentProto();

        public Builder setName(String name) {
            proto.name = name;
            return this;
        }

        public Builder putAllFields(Map<String, Value> fields) {
            proto.fields.putAll(fields);
            return this;
        }

        public Builder setUpdateTime(Timestamp time) {
            proto.updateTime = time;
            return this;
        }

        public DocumentProto build() {
            // Returns the builder's own object, so later setter calls change it too; a protobuf
            // builder gives a separate immutable message.
            return proto;
        }
    }
}
