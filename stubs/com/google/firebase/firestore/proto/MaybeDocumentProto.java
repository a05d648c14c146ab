// Stand-in for com.google.firebase.firestore.proto.MaybeDocument (the protos of firebase-firestore, not served here): one of a document, a deleted document
// or an unknown one, and whether it has committed mutations; toByteArray gives the row's contents.
package com.google.firebase.firestore.proto;

import com.google.firestore.v1.DocumentProto;

import java.nio.charset.StandardCharsets;

public class MaybeDocumentProto {
    public NoDocumentProto noDocument;
    public DocumentProto document;
    public UnknownDocumentProto unknownDocument;
    public boolean hasCommittedMutations;

    public static Builder newBuilder() {
        return new Builder();
    }

    public byte[] toByteArray() {
        String name = document != null ? document.name : noDocument != null ? noDocument.name
                : unknownDocument != null ? unknownDocument.name : "";
        return (name + (hasCommittedMutations ? "\n1" : "\n0")).getBytes(StandardCharsets.UTF_8);
    }

    public static class Builder {
        private final MaybeDocumentProto proto = new MaybeDocumentProto();

        public Builder setNoDocument(NoDocumentProto value) {
            proto.noDocument = value;
            return this;
        }

        public Builder setDocument(DocumentProto value) {
            proto.document = value;
            return this;
        }

        public Builder setUnknownDocument(UnknownDocumentProto value) {
            proto.unknownDocument = value;
            return this;
        }

        public Builder setHasCommittedMutations(boolean value) {
            proto.hasCommittedMutations = value;
            return this;
        }

        public MaybeDocumentProto build() {
            return proto;
        }
    }
}
