/*
 * Path step that adds a straight line to (pointX, pointY) in the segment's local coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PointSegment extends PathOp {
    public float pointX;

    public float pointY;

    @Override
    public final void transformPath(Matrix matrix, Path path) {
        Matrix set = this.matrix;

        // The inherited matrix is overwritten with the inverse, which moves the path into local
        // space; after the line is added, the given matrix maps it back.
        matrix.invert(set);
        path.transform(set);
        path.lineTo(this.pointX, this.pointY);
        path.transform(matrix);
    }
}
