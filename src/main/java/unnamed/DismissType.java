/*
 * Enumerates dismiss kinds; the trailing comments give each constant's ordinal.
 */
package unnamed;

public enum DismissType {
  UNKNOWN_DISMISS_TYPE, // 0
  AUTO, // 1
  CLICK, // 2
  SWIPE; // 3

  private DismissType() {}
}
