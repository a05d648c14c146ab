// Stand-in for com.google.firebase.firestore.core.ComponentProvider (firebase-firestore, not served here): the
// holder of the client's sync engine.
package com.google.firebase.firestore.core;

public class ComponentProvider {
    public final SyncEngine syncEngine = new SyncEngine();

    public SyncEngine getSyncEngine() {
        return syncEngine;
    }
}
