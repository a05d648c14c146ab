/*
 * Holds an owner and two parallel arrays of equal fixed capacity; a negative capacity throws
 * NegativeArraySizeException.
 */
package unnamed;

public final class SlotBuffer {
   public final ys owner;
   public final Object[] values;
   public final hH0[] entries;
   public int index;

   public SlotBuffer(int capacity, ys owner) {
      this.owner = owner;
      var valuesArr = (Object[])(new Object[capacity]);
      this.values = valuesArr;
      hH0[] entriesArr;
      entriesArr = new hH0[capacity];
      this.entries = entriesArr;
   }
}
