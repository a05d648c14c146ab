/*
 * Value object wrapping a set of field paths. Equality and hash code come only from that set, and
 * EMPTY wraps an empty set.
 */
package unnamed;

import java.util.HashSet;

public final class FieldMask {

  public static final FieldMask EMPTY = new FieldMask(new HashSet<>());

  public final HashSet paths;

  /**
   * The set is stored as given, with no copy, so later changes to it show through equals and
   * hashCode.
   */
  public FieldMask(HashSet paths) {
    this.paths = paths;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FieldMask fieldMask = (FieldMask) o;

    return paths.equals(fieldMask.paths);
  }

  @Override
  public int hashCode() {
    return paths.hashCode();
  }

  @Override
  public String toString() {
    return "FieldMask{" +
        "mask=" + paths.toString() +
        '}';
  }
}
