/*
 * Builds the transform that maps a descendant view's local coordinates into a CoordinatorLayout's
 * coordinate space, adding each ancestor's offset, scroll and own matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class MatrixUtils {

    public static final ThreadLocal matrixLocal = new ThreadLocal();

    public static final ThreadLocal rectLocal = new ThreadLocal();

    /**
     * Recurses to the outermost ancestor below the layout first, then pre-applies each level going
     * down. The result builds on whatever the passed matrix already holds, so callers reset it
     * first. Example: a parent at left 20 scrolled by 5, holding a child at left 10, gives an x
     * shift of 20 - 5 + 10 = 25.
     */
    public static void getDescendantMatrix(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if ((parent instanceof View) && parent != coordinatorLayout) {
            View view2 = (View) parent;
            getDescendantMatrix(coordinatorLayout, view2, matrix);
            matrix.preTranslate(-view2.getScrollX(), -view2.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix matrix2 = view.getMatrix();
        // An identity view matrix adds nothing, so the concat is skipped.
        if (matrix2.isIdentity()) {
            return;
        }
        matrix.preConcat(matrix2);
    }
}
