package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A trkseg element of a GPX file: its points in order.
 */
public class GpxSegment {
    public List<GpxPoint> points = new ArrayList<>();
}
