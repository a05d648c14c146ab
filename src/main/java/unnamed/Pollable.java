/*
 * A single-method interface for objects that hand out one value on each poll call.
 */
package unnamed;

public interface Pollable {
    Object poll();
}
