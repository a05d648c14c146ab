/*
 * Wraps a MessageDigest together with its own StateVerifier, which getHasher hands out through the
 * Poolable interface.
 */
package unnamed;

import java.security.MessageDigest;

public final class DigestHasher implements Poolable {

    public final StateVerifier hashState = new StateVerifier();
    public final MessageDigest digest;

    public DigestHasher(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final StateVerifier getHasher() {
        return hashState;
    }

}
