// Stand-in for com.google.firebase.inappmessaging.internal.ProtoStorageClient (firebase-inappmessaging, not
// served here): the app-private file one proto message is kept in.
package com.google.firebase.inappmessaging.internal;

import android.content.Context;

public final class ProtoStorageClient {
    public final Context context;
    public final String fileName;

    public ProtoStorageClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
