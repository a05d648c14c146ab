/*
 * Records a path as two lists. edges holds the end point of each line as a PointSegment, and
 * applyTo replays those onto an android Path under a Matrix. ops holds the turns and lines, an
 * ArcOp for each accepted heading change followed by the LineSegment itself. lineTo keeps
 * currentX, currentY and angle up to date for the next segment. reset clears both lists and sets
 * the start point and heading; the constructor starts at y 0 heading 270.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Iterator;

public final class PathBuilder {
    public final ArrayList edges = new ArrayList();
    public final ArrayList ops = new ArrayList();

    public float startY;
    public float currentX;
    public float currentY;
    public float angle;
    public float rotation;

    public PathBuilder() {
        reset(0.0F, 270.0F, 0.0F);
    }

    public final void rotateTo(float radians) {
        float previous = this.angle;
        if (previous != radians) {
            // Adding 360 before the modulo keeps the sweep positive for differences above -360.
            // For example, from 270 to 0 the sweep is (0-270+360)%360 = 90, but from 0 to 270 it
            // is 630%360 = 270.
            float sweep = (radians - previous + (float)360) % (float)360;
            // Turns of more than half a circle are skipped
            if (!(sweep > (float)180)) {
                float localX = this.currentX;
                float localY = this.currentY;
                // The arc has zero-size bounds at the current point and starts at the old heading.
                ArcBounds bounds = new ArcBounds(localX, localY, localX, localY);
                bounds.startAngle = this.angle;
                bounds.sweepAngle = sweep;
                this.ops.add(new ArcOp(bounds));
                // A rejected turn leaves angle at its old value.
                this.angle = radians;
            }
        }
    }

    public final void applyTo(Matrix matrix, Path destination) {
        // Only the recorded end points in edges are applied; ops are not replayed here.
        for (Iterator iterator = this.edges.iterator(); iterator.hasNext(); ) {
            PathOp op = (PathOp) iterator.next();
            op.apply(matrix, destination);
        }
    }

    public final void lineTo(float x, float y) {
        PointSegment currentPoint = new PointSegment();
        currentPoint.x = x;
        currentPoint.y = y;
        this.edges.add(currentPoint);
        LineSegment segment = new LineSegment(currentPoint, this.currentX, this.currentY);
        // The heading is the segment's angle plus 270 and may exceed 360, for example 100+270 =
        // 370; rotateTo's modulo handles that.
        float heading = segment.getAngle() + (float)270;
        float endAngle = segment.getAngle() + (float)270;
        this.rotateTo(heading);
        this.ops.add(segment);
        // angle is set to the segment heading even when rotateTo rejected the turn.
        this.angle = endAngle;
        this.currentX = x;
        this.currentY = y;
    }

    public final void reset(float startY, float startAngle, float offset) {
        this.startY = startY;
        this.currentX = 0.0F;
        this.currentY = startY;
        this.angle = startAngle;
        // For example, startAngle 270 with offset 180 gives a rotation of 450%360 = 90.
        this.rotation = (startAngle + offset) % (float)360;
        this.edges.clear();
        this.ops.clear();
    }
}
