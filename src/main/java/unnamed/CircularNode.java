/*
 * Node of a circular doubly linked list; a new node links to itself both ways.
 */
package unnamed;

import java.util.ArrayList;

public final class CircularNode {
   public ArrayList items;
   public CircularNode next;
   public CircularNode prev;
   public final PoolKey value;

   public CircularNode(PoolKey value) {
      this.next = this;
      this.prev = this;
      this.value = value;
   }
}
