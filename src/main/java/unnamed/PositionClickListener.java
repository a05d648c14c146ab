package unnamed;

import android.view.View;

/**
 * Click listener that knows its row by position. Kind 2: the delete icon of a user video row
 * (EntryListAdapter, video mode); it asks for confirmation before the entry is deleted.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object owner;

    public PositionClickListener(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EntryListAdapter adapter = (EntryListAdapter) owner;
        if (position >= 0 && position < adapter.items.size()) {
            // ClickHandler3's default type shows the delete confirmation for the video.
            new ClickHandler3(adapter, adapter.items.get(position), null, 8).onClick(view);
        }
    }
}
