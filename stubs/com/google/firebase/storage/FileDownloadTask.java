// Stand-in for com.google.firebase.storage.FileDownloadTask (firebase-storage, not served here): the
// stored file is copied out of the app's storage folder when the task is made.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    public class TaskSnapshot {
        private final StorageReference reference;
        private final long bytes;

        TaskSnapshot(StorageReference reference, long bytes) {
            this.reference = reference;
            this.bytes = bytes;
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

        public FileDownloadTask getTask() {
            return FileDownloadTask.this;
        }

        public Exception getError() {
            return FileDownloadTask.this.getException();
        }
    }

    FileDownloadTask(StorageReference reference, java.util.concurrent.Callable<Long> copy) {
        run(() -> new TaskSnapshot(reference, copy.call()));
    }
}
