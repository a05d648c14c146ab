package unnamed;

import es.zalreto.xproject.objectbox.model.ActivityBox;

/**
 * Updates of stored activities.
 */
public final class ActivityBoxUpdater {

    /**
     * Links a stored activity to its intervals.icu activity and saves it, so the next sync finds
     * the link and skips it.
     */
    public static void updateIntervalsId(ActivityBox activityBox, String intervalsId) {
        activityBox.intervalsId = intervalsId;
        ActivityBoxHelper.putActivity(activityBox);
    }
}
