/*
 * A result that is never ready: resolve always throws IllegalStateException.
 */
package unnamed;

public final class PendingResult2 extends PendingResult {
    @Override
    public final DocumentCache resolve() {
        throw new IllegalStateException("Resolution is pending");
    }
}
