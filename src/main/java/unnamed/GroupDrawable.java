/*
 * DrawableNode that holds a list of child nodes and draws each of them onto the same canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupDrawable extends DrawableNode {
   public final ArrayList children;
   public final Matrix groupMatrix;

   public GroupDrawable(ArrayList children, Matrix groupMatrix) {
      super();
      this.children = children;
      this.groupMatrix = groupMatrix;
   }

   // Draws every child with the group's own matrix instead of the passed one
   @Override
   public final void draw(Matrix parentMatrix, ShadowPaints shadowPaints, int elevation, Canvas canvas) {
      // Each element is cast to DrawableNode, so any other object in the list throws
      // ClassCastException. The shadow paints, elevation and canvas pass through unchanged.
      Iterator iterator = this.children.iterator();

      while(iterator.hasNext()) {
         ((DrawableNode)iterator.next()).draw(this.groupMatrix, shadowPaints, elevation, canvas);
      }
   }
}
