// Stand-in for com.google.firebase.storage.StorageRegistrar (firebase-storage, not served here): the component
// registrar; its factory gives the in-memory FirebaseStorage.
package com.google.firebase.storage;

import com.google.firebase.components.ComponentContainer;

public class StorageRegistrar {
    public Object create(ComponentContainer container) {
        return FirebaseStorage.getInstance();
    }
}
