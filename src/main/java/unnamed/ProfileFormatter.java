/*
 * Parses an altimetry XML file into an ActivityStats with a pull parser, filling the route totals
 * and a list of profile points. The file overload opens the stream, hands it to the stream
 * overload, then records the file name and, for a DataFile, attaches the stats to it; any failure
 * there yields null. The stream overload remembers the open profile point and the last text seen,
 * and each closing tag stores that text on the point or on the route.
 */
package unnamed;

import android.util.Xml;

import es.zalreto.xproject.objectbox.model.AltimetryBox;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the altimetry XML that AltimetryBuilder.saveAltimetryXml writes beside a GPX file back
 * into an ActivityStats: the route's totals and its profile points.
 */
public final class ProfileFormatter {

    public ProfileFormatter() {
    }

    /** The stats stored in file, or null when it can't be read (the error is logged). */
    public ActivityStats parse(File file) {
        // The stream is closed by try-with-resources even when parsing throws.
        try (InputStream in = new FileInputStream(file)) {
            ActivityStats stats = parse(in);
            stats.fileName = file.getName();
            // Only a DataFile keeps the parsed stats on itself; a plain File just gets the return
            // value.
            if (file instanceof DataFile) {
                ((DataFile) file).data = stats;
            }
            return stats;
        } catch (Exception e) {
            ErrorLogger.logError(e, "unable to read altimetry " + file, "ProfileFormatter");
            return null;
        }
    }

    public ActivityStats parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        ActivityStats stats = new ActivityStats();
        // Non-null only between a profilePoint's start and end tags, which decides whether a
        // closing tag's value goes to the point or to the route.
        AltitudePoint point = null;
        String text = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // Clearing here ties the text to the innermost element, so a closing tag only uses
                // text that came after its own start tag.
                text = null;
                if ("profilePoint".equals(parser.getName())) {
                    point = new AltitudePoint();
                }
            } else if (event == XmlPullParser.TEXT) {
                text = parser.getText();
            } else if (event == XmlPullParser.END_TAG && "profilePoint".equals(parser.getName()) && point != null) {
                stats.points.add(point);
                point = null;
                text = null;
            } else if (event == XmlPullParser.END_TAG && text != null) {
                String name = parser.getName();
                String value = text.trim();
                // Cleared so an enclosing closing tag can't reuse this value.
                text = null;
                if (point != null) {
                    switch (name) {
                        // Shared names change meaning with position: elevation inside a
                        // profilePoint sets point.elevation, outside it sets stats.elevation; time
                        // and distance work the same way.
                        case "elevation": point.elevation = Long.parseLong(value); break;
                        case "grade": point.grade = Float.parseFloat(value); break;
                        case "startTime": point.startTime = Long.parseLong(value); break;
                        case "time": point.time = Long.parseLong(value); break;
                        // The literal text "null" stores a null speed instead of failing to parse.
                        case "speed": point.speed = "null".equals(value) ? null : Float.parseFloat(value); break;
                        case "length": point.length = Double.parseDouble(value); break;
                        case "distance": point.distance = Long.parseLong(value); break;
                        // Unknown tags, and enclosing tags holding only whitespace, are ignored.
                        default: break;
                    }
                } else {
                    switch (name) {
                        case "author": stats.author = value; break;
                        case "authorUuid": stats.authorUuid = value; break;
                        case "name": stats.name = value; break;
                        case "density": stats.density = "null".equals(value) ? null : Double.parseDouble(value); break;
                        case "gpx": stats.gpx = value; break;
                        case "elevation": stats.elevation = Long.parseLong(value); break;
                        case "descend": stats.descend = Long.parseLong(value); break;
                        case "maxElevation": stats.maxElevation = Integer.parseInt(value); break;
                        case "minElevation": stats.minElevation = Integer.parseInt(value); break;
                        case "time": stats.time = Long.parseLong(value); break;
                        case "elapsedTime": stats.elapsedTime = value; break;
                        case "distance": stats.distance = Long.parseLong(value); break;
                        case "vinappTv": stats.vinappTv = Boolean.parseBoolean(value); break;
                        case "vinappTvLink": stats.vinappTvLink = value; break;
                        default: break;
                    }
                }
            }
        }
        // The file stores no type: the route's is estimated from its totals, as its AltimetryBox does.
        stats.gpxType = GpxTypeInfo.valueOf(AltimetryBox.estimateGpxType(stats.elevation, stats.maxElevation, stats.distance));
        return stats;
    }
}
