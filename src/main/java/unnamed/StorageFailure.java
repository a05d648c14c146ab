/*
 * Storage exception that keeps the StorageResult it was built from in a public field, as well as
 * passing it and the cause to StorageException2.
 */
package unnamed;

import com.google.firebase.storage.StorageException;

public final class StorageFailure extends StorageException2 {

    public final StorageResult result;

    public StorageFailure(StorageResult result, StorageException exception) {
        super(result, exception);
        this.result = result;
    }
}
