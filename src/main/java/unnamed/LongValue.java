/*
 * Wraps a long as a Primitive tied to a DataStore context, with type id 3. Ordering compares only
 * the numbers, while equals and hashCode also take the context into account; copyWithContext makes
 * the same number under another context.
 */
package unnamed;

public final class LongValue extends Primitive {
   public final long value;

   public LongValue(Long value, DataStore context) {
      super(context);
      this.value = value;
   }

   @Override
   public final int compareTo(Primitive other) {
      // other must be a LongValue, or a ClassCastException is thrown; the result is -1, 0 or 1, so
      // 5 against 9 gives -1.
      long otherValue = ((LongValue)other).value;
      char[] digits = NumberFormatter.DIGITS;
      long value = this.value;
      int result;
      if (value < otherValue) {
         result = -1;
      } else if (value == otherValue) {
         result = 0;
      } else {
         result = 1;
      }

      return result;
   }

   @Override
   public final int getTypeId() {
      return 3;
   }

   @Override
   public final boolean equals(Object object) {
      boolean matches = object instanceof LongValue;
      boolean fallback = false;
      if (!matches) {
         return false;
      }
      LongValue other = (LongValue)object;
      long otherValue = other.value;
      matches = fallback;
      // Both the value and the context must match, so two 7s with different contexts are unequal
      // even though compareTo gives 0.
      if (this.value == otherValue) {
         matches = fallback;
         if (super.context.equals(other.context)) {
            matches = true;
         }
      }

      return matches;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int hashCode() {
      long value = this.value;
      // Folds the high 32 bits into the low 32, the same mix Long.hashCode uses, then adds the
      // context's hash.
      return super.context.hashCode() + (int)(value ^ value >>> 32);
   }

   @Override
   public final DataStore copyWithContext(DataStore context) {
      return new LongValue(this.value, context);
   }

   @Override
   public final String toText(int mode) {
      // Text is the mode-dependent prefix, then "number:", then the formatted value.
      return ErrorReporter.newBuilder(ErrorReporter.concat(super.textPrefix(mode), "number:")).append(NumberFormatter.format(this.value)).toString();
   }
}
