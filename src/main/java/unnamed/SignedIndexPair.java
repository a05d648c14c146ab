/*
 * Value pairing an int sign with a DescriptorValue; equality uses both fields, and the text form
 * is the value's c() prefixed by "-" unless the sign is 1.
 */
package unnamed;

/**
 * Pair of a sign and a value.
 */
public final class SignedIndexPair {
    public final int sign;
    public final DescriptorValue value;

    public SignedIndexPair(int sign2, DescriptorValue descriptorItem) {
        this.sign = sign2;
        this.value = descriptorItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SignedIndexPair)) {
            return false;
        }
        SignedIndexPair signedIndexPair = (SignedIndexPair) obj;
        return this.sign == signedIndexPair.sign && this.value.equals(signedIndexPair.value);
    }

    @Override
    public final int hashCode() {
        int sign2 = this.sign;
        // The hash is built from ErrorReporter.ordinal of the sign rather than the raw sign,
        // giving (ordinal + 899) * 31 plus the value's hash.
        int base = (ErrorReporter.ordinal(sign2) + 899) * 31;
        return this.value.hashCode() + base;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Only a sign of exactly 1 prints without a prefix; every other value, including 0, prints
        // "-".
        builder.append(this.sign == 1 ? "" : "-");
        builder.append(this.value.c());
        return builder.toString();
    }
}
