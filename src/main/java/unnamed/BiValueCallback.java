/*
 * Declares a callback that combines a layout node and two values into a result.
 */
package unnamed;

public interface BiValueCallback {
   Object apply2(LayoutNode node, Object first, Object second);
}
