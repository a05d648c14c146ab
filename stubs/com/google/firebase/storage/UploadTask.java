// Stand-in for com.google.firebase.storage.UploadTask (firebase-storage, not served here): the bytes
// are written into the app's storage folder when the task is made.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    public class TaskSnapshot {
        private final StorageReference reference;
        private final long bytes;

        TaskSnapshot(StorageReference reference, long bytes) {
            this.reference = reference;
            this.bytes = bytes;
        }

        public StorageMetadata getMetadata() {
            return reference.metadataNow();
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }

        public StorageReference getStorage() {
            return reference;
        }

        public UploadTask getTask() {
            return UploadTask.this;
        }

        public Exception getError() {
            return UploadTask.this.getException();
        }
    }

    UploadTask(StorageReference reference, java.util.concurrent.Callable<Long> write) {
        // The bytes are written inside this constructor, before any listener can be added;
        // Firebase starts the upload in the background.
        run(() -> new TaskSnapshot(reference, write.call()));
    }
}
