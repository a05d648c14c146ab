// Stand-in for firebase-firestore's signed-in user (com.google.firebase.firestore.auth.User; firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine).
package unnamed;

import java.util.Objects;

public class UserCredential {
    public final String uid;

    public UserCredential(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserCredential && Objects.equals(uid, ((UserCredential) o).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
