/*
 * Thrown for a lone UTF-16 surrogate. The message names its index and the input size.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int size) {
        super(ErrorReporter.format(index, size, "Unpaired surrogate at index ", " of "));
    }
}
