/*
 * An object that reports whether it is ready and can be reset.
 */
package unnamed;

public interface Stateful {
    boolean isReady();

    void reset();
}
