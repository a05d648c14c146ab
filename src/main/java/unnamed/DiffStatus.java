/*
 * Five constants naming diff states, with no fields or logic beyond them.
 */
package unnamed;

public enum DiffStatus {
  NoChange,
  Added,
  Removed,
  Current,
  Reset;

  DiffStatus() {}
}
