/*
 * Single-method interface that receives a HashSet from its caller and returns nothing.
 */
package unnamed;

import java.util.HashSet;

public interface HashSetCollector {
   void collectInto(HashSet set);
}
