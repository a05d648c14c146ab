package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the altimetry list (EntryListAdapter, altimetry mode). The adapter looks the views up
 * itself in onCreateViewHolder and fills these fields.
 */
public final class AltimetryViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView multiplayerInfo;
    public TextView title;
    public TextView distance;
    public TextView altitude;
    public TextView name;
    public TextView flatLabel;
    public TextView comment;
    public ImageView preview;
    public ImageView linkIcon;
    public View separator;

    public AltimetryViewHolder(View view) {
        super(view);
    }
}
