/*
 * Offers null-aware equality and non-null checks that delegate to java.util.Objects, plus a GPX
 * reader. parseGpx walks a namespace-aware pull parser once and keeps the open track, segment and
 * point as cursors. A start tag creates the matching object and attaches it to its parent, and an
 * end tag clears that cursor. Child values such as time or heart rate go to whichever cursor is
 * open. Numbers and dates are parsed as they arrive, so a malformed value throws out of the
 * method.
 */
package unnamed;

import android.util.Xml;

import org.joda.time.DateTime;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Small object helpers, and the app's GPX reader.
 */
public final class ObjectUtils {
    /**
     * Only static members, so no instances are made.
     */
    private ObjectUtils() {
    }

    /**
     * True when both are null or a.equals(b); areEqual behaves the same.
     */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Returns value unchanged and throws NullPointerException when it is null; requireNonNull
     * behaves the same.
     */
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static <T> T requireNonNull(T value) {
        return Objects.requireNonNull(value);
    }

    /**
     * Reads a GPX 1.1 document: its creator, the metadata's name, time and link, and each track's
     * segments of points with position, elevation, time and the heart rate, cadence, temperature and
     * power of their extensions. Elements it does not know are skipped.
     */
    public static GpxData parseGpx(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces on, getName gives local names, so "trkpt" matches whatever prefix the
        // document binds to the GPX namespace.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // A null encoding leaves the parser to detect it from the document itself.
        parser.setInput(in, null);
        GpxData gpx = new GpxData();
        GpxTrack track = null;
        GpxSegment segment = null;
        GpxPoint point = null;
        boolean inMetadata = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            if (event == XmlPullParser.END_TAG) {
                if ("metadata".equals(name)) {
                    inMetadata = false;
                } else if ("trkpt".equals(name)) {
                    // Clearing point stops a later time or ele element outside any point from
                    // overwriting the finished point's values.
                    point = null;
                } else if ("trkseg".equals(name)) {
                    segment = null;
                } else if ("trk".equals(name)) {
                    track = null;
                }
                continue;
            }
            // Text, comments and other events have no name; skipping them here keeps a null out of
            // the switch on name.
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            switch (name) {
                case "gpx":
                    gpx.creator = parser.getAttributeValue(null, "creator");
                    break;
                case "metadata":
                    inMetadata = true;
                    gpx.metadata = new GpxMetadata();
                    break;
                case "link":
                    if (inMetadata) {
                        gpx.metadata.link = new GpxMetadata.Link();
                        gpx.metadata.link.href = parser.getAttributeValue(null, "href");
                    }
                    break;
                case "trk":
                    track = new GpxTrack();
                    gpx.tracks.add(track);
                    break;
                case "trkseg":
                    if (track != null) {
                        segment = new GpxSegment();
                        track.segments.add(segment);
                    }
                    break;
                case "trkpt":
                    if (segment != null) {
                        point = new GpxTrackPoint();
                        // trkpt carries its position as lat and lon attributes in decimal degrees.
                        point.latitude = Double.valueOf(parser.getAttributeValue(null, "lat"));
                        point.longitude = Double.valueOf(parser.getAttributeValue(null, "lon"));
                        segment.points.add(point);
                    }
                    break;
                case "name":
                    // Depth 3 is gpx, then metadata, then name, so a deeper name inside metadata,
                    // such as the author's, is left alone.
                    if (inMetadata && parser.getDepth() == 3) {
                        // nextText leaves the parser on the closing tag, so the loop's next()
                        // steps past it and this element's END_TAG never reaches the branch above.
                        gpx.metadata.name = parser.nextText();
                    } else if (track != null && segment == null) {
                        track.name = parser.nextText();
                    }
                    break;
                case "time":
                    if (point != null) {
                        point.time = DateTime.parse(parser.nextText().trim());
                    } else if (inMetadata) {
                        gpx.metadata.time = DateTime.parse(parser.nextText().trim());
                    }
                    break;
                case "ele":
                    if (point != null) {
                        point.elevation = Double.valueOf(parser.nextText().trim());
                    }
                    break;
                case "hr":
                    // Extension values are matched by local name wherever they sit inside a point,
                    // so any wrapper elements around them make no difference.
                    if (point != null) {
                        point.extension.heartRate = Integer.valueOf(parser.nextText().trim());
                    }
                    break;
                case "cad":
                    if (point != null) {
                        point.extension.cadence = Integer.valueOf(parser.nextText().trim());
                    }
                    break;
                case "atemp":
                    if (point != null) {
                        point.extension.temperature = Double.valueOf(parser.nextText().trim());
                    }
                    break;
                case "power":
                    if (point != null) {
                        point.extension.power = Integer.valueOf(parser.nextText().trim());
                    }
                    break;
                // Only the unknown tag itself is passed over; its children are still visited, so a
                // known element nested inside it is still read.
                default:
                    break;
            }
        }
        return gpx;
    }
}
