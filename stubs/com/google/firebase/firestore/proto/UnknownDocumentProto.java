// Stand-in for com.google.firebase.firestore.proto.UnknownDocument (the protos of firebase-firestore, not served here): a document known only by name and
// version.
package com.google.firebase.firestore.proto;

import com.google.protobuf.Timestamp;

public class UnknownDocumentProto {
    public String name = "";
    public Timestamp version;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final UnknownDocumentProto proto = new UnknownDocumentProto();

        public Builder setName(String name) {
            proto.name = name;
            return this;
        }

        public Builder setVersion(Timestamp time) {
            proto.version = time;
            return this;
        }

        public UnknownDocumentProto build() {
            return proto;
        }
    }
}
