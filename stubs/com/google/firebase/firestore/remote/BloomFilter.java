// Stand-in for firebase-firestore's BloomFilter (firestore is not served): only the type that MultiTypeHolder's existence-filter kind holds.
package com.google.firebase.firestore.remote;

public final class BloomFilter {
}
