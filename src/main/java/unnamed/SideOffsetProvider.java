/*
 * Reports an offset from its source, adding the source's leading or trailing extra depending on
 * the mode.
 */
package unnamed;

public final class SideOffsetProvider extends SideOffsetBase {
   public final OffsetSource source;
   public final int mode;

   public SideOffsetProvider(OffsetSource source, int mode) {
      super(source);
      this.mode = mode;
      this.source = source;
   }

   @Override
   public final float value() {
      float result;
      switch(this.mode) {
      case 0:
         // For example, offset 4 and leading 2 give 6 in mode 0, while any mode other than 0 or 1
         // returns just 4.
         result = this.source.offset + this.source.leading;
         break;
      case 1:
         result = this.source.offset + this.source.trailing;
         break;
      default:
         result = this.source.offset;
      }

      return result;
   }
}
