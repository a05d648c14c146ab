package unnamed;

/**
 * Adds no members; it only gives Continuation2 a separate type.
 */
public interface MarkerCallback extends Continuation2 {
}
