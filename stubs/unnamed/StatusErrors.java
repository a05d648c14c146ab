// Stand-in for firebase-firestore's gRPC status conversion as MultiRoleCallback calls it (firebase-firestore is not served): a FirebaseFirestoreException of the status's code.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

import io.grpc.Status;

public class StatusErrors {
    public static Exception toException(Status status) {
        return new FirebaseFirestoreException(status.getCode().toString(), FirebaseFirestoreException.Code.valueOf(status.getCode().name()), status.getCause());
    }
}
