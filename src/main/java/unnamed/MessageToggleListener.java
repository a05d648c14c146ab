package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The two buttons of a full message row (MessageListAdapter) that switch between the message's
 * two views: kind 0 shows the full view (messageTVPhone) and offers the other button, kind 1 goes
 * back to the short view (messageTVGB).
 */
public final class MessageToggleListener implements View.OnClickListener {
    public final TextView shortView;
    public final TextView fullView;
    public final ImageButton expandButton;
    public final ImageButton collapseButton;
    public final int kind;

    public MessageToggleListener(TextView shortView, TextView fullView, ImageButton expandButton, ImageButton collapseButton, int kind) {
        this.shortView = shortView;
        this.fullView = fullView;
        this.expandButton = expandButton;
        this.collapseButton = collapseButton;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean expand = this.kind == 0;
        this.fullView.setVisibility(expand ? View.VISIBLE : View.GONE);
        this.shortView.setVisibility(expand ? View.GONE : View.VISIBLE);
        this.expandButton.setVisibility(expand ? View.GONE : View.VISIBLE);
        this.collapseButton.setVisibility(expand ? View.VISIBLE : View.GONE);
        ButtonWords.followButtons(this.expandButton, this.collapseButton);
    }
}
