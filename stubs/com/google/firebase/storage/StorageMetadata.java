// Stand-in for com.google.firebase.storage.StorageMetadata (firebase-storage, not served here): what
// the app's storage folder knows of a stored file.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StorageMetadata {
    String path;
    long size;
    long updated;
    String contentType;
    final Map<String, String> custom = new HashMap<>();

    public StorageMetadata() {
    }

    public String getName() {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    /**
     * Always the fixed local bucket name here.
     */
    public String getBucket() {
        return FirebaseStorage.BUCKET;
    }

    public long getSizeBytes() {
        return size;
    }

    /**
     * Same as the update time here: only the file's last-modified time is known.
     */
    public long getCreationTimeMillis() {
        return updated;
    }

    public long getUpdatedTimeMillis() {
        return updated;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCustomMetadata(String key) {
        return custom.get(key);
    }

    public Set<String> getCustomMetadataKeys() {
        return custom.keySet();
    }

    public static class Builder {
        private final StorageMetadata metadata = new StorageMetadata();

        public Builder setContentType(String contentType) {
            metadata.contentType = contentType;
            return this;
        }

        /**
         * Only this builder fills custom metadata; the StorageReference here drops it on upload
         * and update, so stored files never keep it.
         */
        public Builder setCustomMetadata(String key, String value) {
            metadata.custom.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            return metadata;
        }
    }
}
