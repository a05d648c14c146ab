package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed GPX file (see {@link ObjectUtils#parseGpx}): the program that wrote it, its metadata and
 * its tracks.
 */
public class GpxData {
    public String creator;
    public GpxMetadata metadata;
    public List<GpxTrack> tracks = new ArrayList<>();
}
