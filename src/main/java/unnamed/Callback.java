/*
 * A single no-argument action with no result, usable as a lambda target.
 */
package unnamed;

public interface Callback {
    void invoke();
}
