// Stand-in for firebase-firestore's shared random source (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes).
package unnamed;

import java.security.SecureRandom;

public final class RandomSource {
    public static final SecureRandom random = new SecureRandom();
}
