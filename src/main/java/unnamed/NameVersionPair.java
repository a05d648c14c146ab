/*
 * Immutable pairing of a name string with an integer version.
 */
package unnamed;

public final class NameVersionPair {
   public final String name;
   public final int version;

   public NameVersionPair(String name, int version) {
      this.name = name;
      this.version = version;
   }
}
