package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A trk element of a GPX file: its name and segments.
 */
public class GpxTrack {
    public String name;
    public List<GpxSegment> segments = new ArrayList<>();
}
