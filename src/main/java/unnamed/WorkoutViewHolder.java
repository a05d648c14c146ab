/*
 * Holds a row's view references as public mutable fields that callers write and read directly. The
 * constructor passes the row view to RecyclerView.ViewHolder as itemView and sets none of the
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A workout's row of WorkoutList. The views start null; onCreateViewHolder assigns them.
 */
public final class WorkoutViewHolder extends RecyclerView.ViewHolder {
    /**
     * Separate from the inherited itemView; nothing here ties the two together.
     */
    public View rootView;
    public TextView title;
    public TextView notice;
    public TextView name;
    public TextView secondaryName;
    public TextView tssText;
    public TextView npText;
    public TextView ifText;
    public TextView durationText;
    public TextView descriptionText;
    public ImageView chartImage;
    public ImageView typeLabelIcon;
    public ImageView linkedIcon;
    public ImageView iconMeta;
    public ImageView multiplayerIcon;
    public ImageView importedIcon;
    public ImageView describedIcon;
    public ImageView externalIcon;
    public ImageView syncedIcon;

    public WorkoutViewHolder(View view) {
        super(view);
    }
}
