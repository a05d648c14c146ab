package unnamed;

public abstract class Utf8 {
    // variant 1 when both unsafe access checks pass and not running on Android
    public static final Helpers encoder = UnsafeAccess.hasArrayOperations && UnsafeAccess.hasBufferOperations && !Platform.isAndroid() ? new Utf8Encoder(1) : new Utf8Encoder(0);

    /**
     * Gets the number of bytes required to encode the given string using UTF-8.
     *
     * @param sequence The string for which to compute the encoded length in UTF-8.
     * @return The number of bytes required to encode the given string using UTF-8.
     * @throws IllegalArgumentException if the encoded length does not fit in an int.
     */
    public static int encodedLength(String sequence) {
        int utf16Length = sequence.length();
        // Starts at one byte per char. Later steps add only the extra bytes.
        int utf8Length = utf16Length;
        int i = 0;

        // This loop optimizes for pure ASCII.
        while (i < utf16Length && sequence.charAt(i) < 0x80) {
            i++;
        }

        // This loop optimizes for chars less than 0x800.
        for (; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                // The shift gives 1 above 0x7f and 0 otherwise. For example, 0xE9 adds 1, for 2
                // bytes.
                utf8Length += ((0x7f - c) >>> 31); // branch free!
            } else {
                // The general pass counts the rest starting at i, so this loop stops here.
                utf8Length += encodedLengthGeneral(sequence, i);
                break;
            }
        }

        if (utf8Length < utf16Length) {
            // Necessary and sufficient condition for overflow because of maximum 3x expansion
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }

    private static int encodedLengthGeneral(String sequence, int start) {
        int utf16Length = sequence.length();
        int utf8Length = 0;
        for (int i = start; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                utf8Length += (0x7f - c) >>> 31; // branch free!
            } else {
                // Chars from 0x800 take 3 bytes, 2 extra. A surrogate pair takes 4 bytes for two
                // chars, so its second char is skipped.
                utf8Length += 2;
                if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) {
                    // Check that we have a well-formed surrogate pair.
                    int cp = Character.codePointAt(sequence, i);
                    if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                        // A lone or reversed surrogate cannot be encoded and is rejected with its
                        // index.
                        throw new UnpairedSurrogateException(i, utf16Length);
                    }
                    i++;
                }
            }
        }
        return utf8Length;
    }
}
