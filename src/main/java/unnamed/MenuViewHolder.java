/*
 * A RecyclerView row holder whose title and icon fields stay null until something assigns them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;

    public MenuViewHolder(View view) {
        super(view);
    }
}
