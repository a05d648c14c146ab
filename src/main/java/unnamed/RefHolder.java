/*
 * Holds a single Reference, fixed at construction.
 */
package unnamed;

public final class RefHolder {
    public final Reference ref;

    public RefHolder(Reference reference) {
        this.ref = reference;
    }
}
