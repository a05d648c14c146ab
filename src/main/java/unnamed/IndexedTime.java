/*
 * Immutable pairing of an index with a timestamp.
 */
package unnamed;

public final class IndexedTime {
   public final int index;
   public final long timestamp;

   public IndexedTime(int index, long timestamp) {
      this.index = index;
      this.timestamp = timestamp;
   }
}
