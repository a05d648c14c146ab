// Stand-in for com.google.firebase.firestore.proto.NoDocument (the protos of firebase-firestore, not served here): a deleted document's name and read time.
package com.google.firebase.firestore.proto;

import com.google.protobuf.Timestamp;

public class NoDocumentProto {
    public String name = "";
    public Timestamp readTime;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final NoDocumentProto proto = new NoDocumentProto();

        public Builder setName(String name) {
            proto.name = name;
            return this;
        }

        public Builder setReadTime(Timestamp time) {
            proto.readTime = time;
            return this;
        }

        public NoDocumentProto build() {
            return proto;
        }
    }
}
