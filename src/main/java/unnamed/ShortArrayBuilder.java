/*
 * Growable buffer of shorts: data holds the storage, size counts the elements in use, and getValue
 * wraps a copy trimmed to size in a ShortArrayValue.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder {

   public short[] data;
   public int size;


   @Override
   public final Object getValue() {
      short[] copy = Arrays.copyOf(this.data, this.size);
      Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
      return new ShortArrayValue(copy);
   }

   @Override
   public final void ensureCapacity(int requiredCapacity) {
      short[] current = this.data;
      if(current.length < requiredCapacity) {
         int doubled = current.length * 2;
         // Grows to the larger of double the length and the requirement: length 4 needing 5
         // becomes 8, needing 20 becomes 20.
         short[] grown = Arrays.copyOf(current, requiredCapacity < doubled ? doubled : requiredCapacity);
         Intrinsics.checkNotNullExpressionValue(grown, "copyOf(...)");
         this.data = grown;
      }

   }

   @Override
   public final int getValueCount() {
      return this.size;
   }
}
