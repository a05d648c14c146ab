// Stand-in for com.google.firebase.database.snapshot.Index (firebase-database, not served here): the order a
// query sorts children by. The merged filters only compare it by identity.
package com.google.firebase.database.snapshot;

public abstract class Index {
}
