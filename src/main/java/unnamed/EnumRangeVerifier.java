/*
 * Protobuf enum verifier that accepts only the numbers mapped to a SourceType constant, 0 and 1;
 * any other number, such as 2 or -1, is reported out of range.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class EnumRangeVerifier implements Internal.EnumVerifier {
    public static final EnumRangeVerifier INSTANCE = new EnumRangeVerifier();

    @Override
    public final boolean isInRange(int number) {
        SourceType sourceType;
        switch(number) {
            case 0:
                sourceType = SourceType.SOURCE_UNKNOWN;
                break;
            case 1:
                sourceType = SourceType.FL_LEGACY_V1;
                break;
            default:
                sourceType = null;
        }

        return sourceType != null;
    }
}
