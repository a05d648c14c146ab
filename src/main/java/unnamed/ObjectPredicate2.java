/*
 * Single-method check that takes any object and returns a boolean.
 */
package unnamed;

public interface ObjectPredicate2 {
    boolean test(Object t);
}
