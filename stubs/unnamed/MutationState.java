// Stand-in for firebase-firestore's MutationQueue (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): no batches are queued.
package unnamed;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

public class MutationState {
    public ByteString lastStreamToken;

    public List getTargetIds() {
        return new ArrayList();
    }

    public void commit() {
    }
}
