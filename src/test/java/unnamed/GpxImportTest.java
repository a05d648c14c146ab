/*
 * Feeds one hand-written GPX document through ObjectUtils.parseGpx and checks the object graph it
 * builds: the creator, the metadata, one track split into two segments, and per-point values
 * including extension values. The fixture mixes a default namespace with a prefixed extension
 * namespace. It also adds a waypoint and a name-only point, so the assertions show what stays out
 * of the track and what is left null. The second test edits the same text to nest an author name
 * inside the metadata.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The GPX import (GarminStorageHelper.loadGpxFile, AltimetryBuilder): ObjectUtils.parseGpx reads the file's creator,
 * metadata (name, not its author's, time, link) and each track's segments of points with position, elevation, time and the Garmin and
 * power extensions' values, under any namespace prefix. A waypoint's values and a point's own name stay out of
 * the track, and a point without time or elevation keeps null there (the import falls back on the metadata time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's Vin does not compile yet
public class GpxImportTest {

    /**
     * The waypoint's elevation, time and name must not leak into any track point. The second point
     * carries only a name. The last point's time has a +02:00 offset and milliseconds.
     */
    private static final String GPX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<gpx version=\"1.1\" creator=\"vinappTv\" xmlns=\"http://www.topografix.com/GPX/1/1\"\n"
            + "  xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\">\n"
            + " <metadata><name>Route</name><link href=\"https://example.org/v\"><text>v</text></link>"
            + "<time>2024-05-01T08:00:00Z</time></metadata>\n"
            + " <wpt lat=\"1.0\" lon=\"2.0\"><ele>999</ele><time>2020-01-01T00:00:00Z</time><name>Top</name></wpt>\n"
            + " <trk><name>Morning ride</name>\n"
            + "  <trkseg>\n"
            + "   <trkpt lat=\"40.4168\" lon=\"-3.7038\"><ele>650.5</ele><time>2024-05-01T08:00:05Z</time>\n"
            + "    <extensions><power>250</power><gpxtpx:TrackPointExtension><gpxtpx:atemp>21.5</gpxtpx:atemp>"
            + "<gpxtpx:hr>142</gpxtpx:hr><gpxtpx:cad>88</gpxtpx:cad></gpxtpx:TrackPointExtension></extensions></trkpt>\n"
            + "   <trkpt lat=\"40.4170\" lon=\"-3.7040\"><name>P2</name></trkpt>\n"
            + "  </trkseg>\n"
            + "  <trkseg><trkpt lat=\"40.5\" lon=\"-3.8\"><ele>700</ele><time>2024-05-01T09:00:00.500+02:00</time></trkpt></trkseg>\n"
            + " </trk>\n"
            + "</gpx>\n";

    @Test
    public void tracksSegmentsPointsAndExtensions() throws Exception {
        GpxData gpx = ObjectUtils.parseGpx(new ByteArrayInputStream(GPX.getBytes(StandardCharsets.UTF_8)));

        assertEquals("vinappTv", gpx.creator);
        assertEquals("Route", gpx.metadata.name);
        assertEquals("https://example.org/v", gpx.metadata.link.href);
        // Times are compared as epoch milliseconds because Joda's DateTime.equals also compares
        // chronology and zone.
        assertEquals(DateTime.parse("2024-05-01T08:00:00Z").getMillis(), gpx.metadata.time.getMillis());

        assertEquals(1, gpx.tracks.size());
        GpxTrack track = gpx.tracks.get(0);
        assertEquals("Morning ride", track.name);
        assertEquals(2, track.segments.size());
        // Only the two trkpt elements of the first trkseg count; the waypoint does not.
        assertEquals(2, track.segments.get(0).points.size());

        GpxPoint first = track.segments.get(0).points.get(0);
        assertEquals(40.4168, first.latitude, 0);
        assertEquals(-3.7038, first.longitude, 0);
        assertEquals(650.5, first.elevation, 0);
        assertEquals(DateTime.parse("2024-05-01T08:00:05Z").getMillis(), first.time.getMillis());
        assertEquals(Integer.valueOf(142), first.extension.heartRate);
        assertEquals(Integer.valueOf(88), first.extension.cadence);
        assertEquals(Integer.valueOf(250), first.extension.power);
        // The power element sits outside the prefixed extension element, while temperature, heart
        // rate and cadence sit inside it; all four are read.
        assertEquals(21.5, first.extension.temperature, 0);

        GpxPoint bare = track.segments.get(0).points.get(1);
        assertEquals(40.4170, bare.latitude, 0);
        assertNull(bare.time);
        assertNull(bare.elevation);
        // The extension object exists even for a point without extensions, so these reads do not
        // throw and simply give null.
        assertNull(bare.extension.heartRate);
        assertNull(bare.extension.power);

        GpxPoint last = track.segments.get(1).points.get(0);
        assertEquals(700.0, last.elevation, 0);
        // The +02:00 offset is converted, so 09:00:00.500 local becomes 07:00:00.500 UTC, and the
        // half second is kept.
        assertEquals(DateTime.parse("2024-05-01T07:00:00.500Z").getMillis(), last.time.getMillis());
    }

    @Test
    public void metadataNameIsNotTheAuthorsName() throws Exception {
        // The author block is inserted right after the metadata name, so a parser that kept the
        // last name inside metadata would report the author's name instead.
        GpxData gpx = ObjectUtils.parseGpx(new ByteArrayInputStream(GPX.replace("<name>Route</name>",
                "<name>Route</name><author><name>Ana Ruiz</name></author>").getBytes(StandardCharsets.UTF_8)));
        assertEquals("Route", gpx.metadata.name);
    }
}
