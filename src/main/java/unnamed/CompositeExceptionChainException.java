/*
 * Unchecked exception with no state of its own whose getMessage returns a fixed header announcing
 * a list of causes.
 */
package unnamed;

public final class CompositeExceptionChainException extends RuntimeException {
    private static final long serialVersionUID = 3875212506787802066L;

    @Override
    public final String getMessage() {
        return "Chain of Causes for CompositeException In Order Received =>";
    }
}
