/*
 * Queue contract with clear, isEmpty, offer and poll over untyped elements.
 */
package unnamed;

public interface SimpleQueue
{
    void clear();

    boolean isEmpty();

    boolean offer(Object obj);

    Object poll();
}
