/*
 * Minimal queue contract: offer adds an item, poll removes one.
 */
package unnamed;

public interface SimpleQueue2 {
    void clear();

    boolean isEmpty();

    boolean offer(Object o);

    Object poll();
}
