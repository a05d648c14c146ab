/*
 * Holds a shared logger and the byte form of the "-bin" suffix, plus a helper that compares a byte
 * array's tail against a suffix.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class BinaryKeys {
    public static final Logger logger = Logger.getLogger(BinaryKeys.class.getName());
    public static final byte[] binarySuffix = "-bin".getBytes(Charsets2.charset);

    // Returns whether value ends with the bytes of suffix
    public static boolean endsWith(byte[] value, byte[] suffix) {
        // For a 6-byte value and the 4-byte suffix, offset is 2, so value[2..5] is compared with
        // suffix[0..3]. A shorter value returns false, and an empty suffix returns true.
        int offset = value.length - suffix.length;
        if (offset < 0) {
            return false;
        }
        for (int index = offset; index < value.length; index++) {
            if (value[index] != suffix[index - offset]) {
                return false;
            }
        }
        return true;
    }
}
