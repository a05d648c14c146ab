// Stand-in for com.google.firebase.remoteconfig.internal.ConfigCacheClient (firebase-config, not served here):
// the cache over one storage client.
package com.google.firebase.remoteconfig.internal;

public final class ConfigCacheClient {
    public final ConfigStorageClient fileHandle;

    public ConfigCacheClient(ConfigStorageClient fileHandle) {
        this.fileHandle = fileHandle;
    }
}
