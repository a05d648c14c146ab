/*
 * Holds the views of one coach row so the adapter can fill a coach's details without looking the
 * views up again; it keeps no other state.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coach row of DashboardListAdapter. The views start null; onCreateViewHolder assigns them.
 */
public final class CoachViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public SwitchCompat availableSwitch;
    public TextView city;
    public TextView web;
    public TextView email;
    public TextView instagram;
    public TextView facebook;
    public SwitchCompat qualificationSwitch;
    public TextView qualification;
    public TextView others;
    public SwitchCompat swimSwitch;
    public SwitchCompat runSwitch;
    public SwitchCompat cyclingSwitch;
    public SwitchCompat triSwitch;
    public SwitchCompat nutritionSwitch;
    public Button requestButton;
    public Button coachingButton;

    /**
     * Only hands the row view to RecyclerView.ViewHolder, which keeps it as itemView; the view
     * fields above are left as they are.
     */
    public CoachViewHolder(View view) {
        super(view);
    }
}
