// Stand-in for com.google.firebase.firestore.remote.ConnectivityMonitor (firebase-firestore, not served here):
// what a connectivity change reports to its listeners.
package com.google.firebase.firestore.remote;

public interface ConnectivityMonitor {
    enum NetworkStatus {
        UNREACHABLE,
        REACHABLE
    }
}
