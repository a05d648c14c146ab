/*
 * Abstract Lazy subclass that only passes its size argument to the Lazy constructor.
 */
package unnamed;

public abstract class SizedBase extends Lazy {

    public SizedBase(int size) {
        super(size);
    }
}
