package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's bundled assets: plans/fastTrack.xml, the plan PlanHelper falls back to, reads through
 * PlanHelper.readPlan (WorkoutRemoteSource.parsePlan) into one week of three dated days, and each day's
 * workout loads from workouts/ through WorkoutChart with the time and TSS the plan gives it; the route in
 * gpx/ reads through ObjectUtils.parseGpx.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledPlanTest {

    @Test
    public void fastTrackPlanParsesAndItsWorkoutsLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesHelper.getInstance().getUser().setFtp(200);

        TrainingPlan plan = new PlanHelper(context, "fastTrack.xml").readPlan();
        assertEquals("Fast track", plan.title);
        assertEquals("TRAINING", plan.label);
        assertEquals(1, plan.size());
        PlanWeek week = plan.get(0);
        assertEquals(3, week.size());
        for (PlanDay day : week) {
            assertEquals(Integer.valueOf(1), day.week);
            assertNotNull(day.date);
            assertFalse(day.rest);
            WorkoutChart chart = new WorkoutChart(day.workout.fileName, day.getIntensity());
            chart.loadScaledWorkout(context);
            assertFalse(day.workout.fileName, chart.workout.fileMissing);
            assertEquals(day.workout.fileName, chart.workout.getFileName());
            assertEquals(day.workout.fileName, day.workout.time, chart.workout.getDuration().longValue());
            assertEquals(day.workout.fileName, day.workout.tss, chart.workout.computeTss(100));
        }
        assertEquals("Endurance.xml", week.get(0).workout.fileName);
        assertEquals("Intervals.xml", week.get(1).workout.fileName);
    }

    /** A plan started today gives today's day past the week header (dated, so the search by date reads it). */
    @Test
    public void todaysDayOfThePlanIsFound() {
        PlanDay today = new PlanHelper(RuntimeEnvironment.getApplication(), "fastTrack.xml").getTodayDay();
        assertEquals("Endurance.xml", today.workout.fileName);
    }

    @Test
    public void bundledRouteParses() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("gpx/ShortClimb.gpx")) {
            GpxData gpx = ObjectUtils.parseGpx(in);
            assertEquals("Short climb", gpx.metadata.name);
            assertEquals(1, gpx.tracks.size());
            assertEquals(8, gpx.tracks.get(0).segments.get(0).points.size());
            for (GpxPoint point : gpx.tracks.get(0).segments.get(0).points) {
                assertNotNull(point.elevation);
            }
        }
    }
}
