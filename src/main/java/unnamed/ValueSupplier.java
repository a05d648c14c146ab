/*
 * Defines a single-method contract for producing a value on demand, typed as Object.
 */
package unnamed;

public interface ValueSupplier {

    Object provide();
}
