/*
 * Minimal contract for an object that can say whether it holds anything and can be emptied.
 */
package unnamed;

public interface Clearable {
    boolean isEmpty();

    void clear();
}
