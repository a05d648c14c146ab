// Stand-in for com.google.firebase.remoteconfig.internal.ConfigStorageClient (firebase-config, not served here):
// the app-private file one cached config is kept in.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

public final class ConfigStorageClient {
    public final Context context;
    public final String fileName;

    public ConfigStorageClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
