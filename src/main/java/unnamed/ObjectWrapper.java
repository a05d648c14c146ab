/*
 * Passes its object straight to ResponseUnwrapper and adds no behavior of its own.
 */
package unnamed;

public final class ObjectWrapper extends ResponseUnwrapper {
    public ObjectWrapper(Object object) {
        super(object);
    }
}
