/*
 * Mutable holder for a single Payload reference, with no behavior of its own.
 */
package unnamed;

public final class ValueHolder2 {
    public Payload payload;
}
