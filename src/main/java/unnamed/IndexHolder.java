/*
 * Wraps a single int value that is set once at construction.
 */
package unnamed;

public final class IndexHolder {
  public final int value;

  public IndexHolder(int v) {
    value = v;
  }
}
