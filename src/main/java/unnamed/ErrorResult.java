package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseException;

public final class ErrorResult {
    /** The error key associated in a {@link ErrorResult}.*/
    public final String key;
    /** The {@link FirebaseException} associated with the ErrorResult.*/
    public final FirebaseException error;

    /** Creates a ErrorResult with an error key and a {@link FirebaseException}.*/
    public ErrorResult(String key, FirebaseException error) {
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.error = error;
    }
}
