/*
 * Holds the views of one coached user's row so the adapter can fill them without looking them up
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A coached user's row of DashboardListAdapter. The views start null; onCreateViewHolder assigns
 * them.
 */
public final class UserViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView googleName;
    public TextView email;
    public TextView weight;
    public TextView age;
    public TextView height;
    public TextView sex;
    public TextView ftp;
    public TextView calories;
    public TextView planName;
    public TextView planDate;
    /**
     * The holder attaches no click listeners to these buttons itself.
     */
    public ImageButton emailButton;
    public ImageButton detailsButton;
    public ImageButton optionsButton;
    public Button removeButton;

    /**
     * Only hands the row view to RecyclerView.ViewHolder, which keeps it as itemView; no view is
     * looked up here.
     */
    public UserViewHolder(View view) {
        super(view);
    }
}
