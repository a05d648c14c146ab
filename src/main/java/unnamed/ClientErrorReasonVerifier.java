/*
 * Protobuf enum verifier that accepts only the numbers 0 and 1.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class ClientErrorReasonVerifier implements Internal.EnumVerifier {
    public static final ClientErrorReasonVerifier INSTANCE = new ClientErrorReasonVerifier();

    @Override
    public final boolean isInRange(int number) {
        // For example, 1 maps to GENERIC_CLIENT_ERROR and passes, while 2 maps to null and fails.
        return (number != 0
                ? number != 1 ? null : ClientErrorKind.GENERIC_CLIENT_ERROR
                : ClientErrorKind.NETWORK_CLIENT_ERROR_REASON_UNKNOWN) != null;
    }
}
