package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the imports and the activity list rest on. An activity that the app recorded ("vin"/"app" in any case)
 * is the same ride when Garmin or Intervals.icu sends it again (GarminStorageHelper, IntervalsDownloadTask) and is
 * not an imported one (FitBean); Garmin Connect's files count as Garmin; an unknown source is shown as "Other".
 * GarminStorageHelper.loadFile reads a file by its last extension, in any case.
 */
public class ImportRulesTest {

    @Test
    public void ownActivitiesAreNotImportedAgain() {
        assertTrue(ActivitySource.isVinSource("VIN"));
        assertTrue(ActivitySource.isOwnSource(ActivitySource.APP.value));
        assertFalse(ActivitySource.isImported("vin"));
        assertFalse(ActivitySource.isVinSource(ActivitySource.REMOTE.value));
        assertTrue(ActivitySource.isImported(ActivitySource.REMOTE.value));
        assertFalse(ActivitySource.isImported(null));

        assertTrue(ActivitySource.isGarmin("Garmin_Connect"));
        assertFalse(ActivitySource.isGarmin("strava"));
        assertFalse(ActivitySource.isKnownSource("zwift"));
        assertEquals("Other", ActivitySource.fromString("zwift").label);
    }

    @Test
    public void importedFilesAreReadByTheirExtension() {
        assertTrue(FileNames.hasExtension("activity_1234.fit", AppConstants.fitExtension));
        assertTrue(FileNames.hasExtension("Ride.GPX", "gpx"));
        assertFalse(FileNames.hasExtension("activity.fit.json", AppConstants.fitExtension));
    }
}
