// Stand-in for com.google.firebase.firestore.core.Query (firebase-firestore, not served here): the internal
// query a target is listened for; the sync engine only uses it as a map key.
package com.google.firebase.firestore.core;

public final class Query {
}
