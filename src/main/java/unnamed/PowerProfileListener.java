package unnamed;

import android.view.View;

/**
 * The power-profile button of an activity row (ActivityListAdapter): the screen opens the stored
 * profile of the file, or downloads the activity from Strava or Intervals.icu first.
 */
public final class PowerProfileListener implements View.OnClickListener {
    public final ActivityListAdapter adapter;
    public final int position;
    public final Long stravaId;
    public final String intervalsId;
    public final String activityName;
    public final boolean hasPowerProfile;

    public PowerProfileListener(ActivityListAdapter adapter, int position, Long stravaId, String intervalsId, String activityName, boolean hasPowerProfile) {
        this.adapter = adapter;
        this.position = position;
        this.stravaId = stravaId;
        this.intervalsId = intervalsId;
        this.activityName = activityName;
        this.hasPowerProfile = hasPowerProfile;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openPowerProfile(stravaId, intervalsId, adapter.getItem(position).getName(), activityName, hasPowerProfile);
    }
}
