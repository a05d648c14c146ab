/*
 * Holds a RecyclerView row; its text, edit and delete fields start null because the constructor
 * never looks them up.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageButton editButton;
    public ImageButton deleteButton;

    public ItemViewHolder(View view) {
        super(view);
    }
}
