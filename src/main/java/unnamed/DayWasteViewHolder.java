package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A day of the energy list (DayWasteAdapter): its date, carbs and fat, total, workout and day
 * calories. The adapter looks the views up itself.
 */
public final class DayWasteViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;
    public TextView carbText;
    public TextView fatText;
    public TextView totalCalText;
    public TextView workCalText;
    public TextView daySpentText;
    public TextView dayRepoText;

    public DayWasteViewHolder(View view) {
        super(view);
    }
}
