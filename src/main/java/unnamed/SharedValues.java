/*
 * Static holder for one BufferPool, built with 12 when the class loads.
 */
package unnamed;

public abstract class SharedValues {
    public static final BufferPool pool = new BufferPool(12);
}
