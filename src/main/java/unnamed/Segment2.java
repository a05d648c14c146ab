/*
 * Fixed-size byte segment linked to others in a circular doubly linked list through next and prev.
 * Readable bytes lie between pos and limit: writes append at limit and reads advance pos. share
 * lets several segments view one array, and writeTo moves bytes from this segment into another
 * one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Segment2 {
   public final byte[] data;
   public int pos;
   public int limit;
   public boolean shared;
   public final boolean owner;
   public Segment2 next;
   public Segment2 prev;

   public Segment2() {
      // A new segment owns a fresh 8192-byte array and starts empty, with pos and limit at 0.
      this.data = new byte[8192];
      this.owner = true;
      this.shared = false;
   }

   public Segment2(byte[] data, int pos, int limit, boolean shared, boolean owner) {
      super();
      Intrinsics.checkNotNullParameter(data, "data");
      this.data = data;
      this.pos = pos;
      this.limit = limit;
      this.shared = shared;
      this.owner = owner;
   }

   /**
    * Unlinks this segment and returns its successor, or null when next pointed to itself, meaning
    * it was the only segment. Both links must be set, or the null checks throw.
    */
   public final Segment2 pop() {
      Segment2 segment = this.next;
      Segment2 result;
      if (segment != this) {
         result = segment;
      } else {
         result = null;
      }

      segment = this.prev;
      Intrinsics.checkNotNull(segment);
      segment.next = this.next;
      segment = this.next;
      Intrinsics.checkNotNull(segment);
      segment.prev = this.prev;
      this.next = null;
      this.prev = null;
      return result;
   }

   /**
    * Inserts segment directly after this one; this segment must already be linked.
    */
   public final void push(Segment2 segment) {
      Intrinsics.checkNotNullParameter(segment, "segment");
      segment.prev = this;
      segment.next = this.next;
      Segment2 next = this.next;
      Intrinsics.checkNotNull(next);
      next.prev = segment;
      this.next = segment;
   }

   /**
    * Both segments end up marked shared and the new one is not an owner, so neither may compact
    * the array and the copy cannot be written into.
    */
   public final Segment2 share() {
      this.shared = true;
      return new Segment2(this.data, this.pos, this.limit, true, false);
   }

   public final void writeTo(Segment2 sink, int byteCount) {
      Intrinsics.checkNotNullParameter(sink, "sink");
      if (!sink.owner) {
         throw new IllegalStateException("only owner can write");
      } else {
         int sinkLimit = sink.limit;
         int index = sinkLimit + byteCount;
         byte[] sinkData = sink.data;
         // Not enough room after limit. For example, with limit 8000, pos 3000 and byteCount 500,
         // the end would be 8500 > 8192, so the 5000 unread bytes move to the front and the 500
         // new bytes land at 5000.
         if (index > 8192) {
            // A shared array is not compacted, because other segments still read from it.
            if (sink.shared) {
               throw new IllegalArgumentException();
            }

            index = sink.pos;
            // Even after compaction, the unread bytes plus the incoming bytes must fit in 8192.
            if (sinkLimit + byteCount - index > 8192) {
               throw new IllegalArgumentException();
            }

            // Move the sink's unread bytes to the front to make room
            ArrayExtensions.copyInto(0, index, sinkLimit, sinkData, sinkData);
            sink.limit -= sink.pos;
            sink.pos = 0;
         }

         sinkLimit = sink.limit;
         index = this.pos;
         // Copies byteCount bytes from this segment's pos to the sink's limit, then advances both
         // cursors by that count.
         ArrayExtensions.copyInto(sinkLimit, index, index + byteCount, this.data, sinkData);
         sink.limit += byteCount;
         this.pos += byteCount;
      }
   }
}
