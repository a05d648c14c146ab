/*
 * Creates, on each invoke, a new empty Slot array sized to the given sources array.
 */
package unnamed;

public final class ArraySupplier implements ValueFactory {

    public final Source[] sources;

    public ArraySupplier(Source[] sources) {
        this.sources = sources;
    }

    @Override
    public final Object invoke() {
        return new Slot[this.sources.length];
    }
}
