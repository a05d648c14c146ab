/*
 * Functional callback that takes one value of any type and returns nothing.
 */
package unnamed;

@FunctionalInterface
public interface Acceptor {
  void accept(Object oValue);
}
