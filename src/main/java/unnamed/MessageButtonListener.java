package unnamed;

import android.view.View;

/**
 * Click listener of a MessageListAdapter row button: hands the row position to the adapter's screen
 * (a MessageActionListener). Actions 0 and 2 are the sender button (compact and full rows), 1 the
 * delete button of full rows, 3 the email answer of admin rows.
 */
public final class MessageButtonListener implements View.OnClickListener {
    public final MessageListAdapter adapter;
    public final int position;
    public final int action;

    public MessageButtonListener(MessageListAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        MessageActionListener screen = (MessageActionListener) this.adapter.activity;
        switch (this.action) {
            case 1:
                screen.onDelete(this.position);
                return;
            case 3:
                screen.onReplyByEmail(this.position);
                return;
            default:
                screen.onReply(this.position);
        }
    }
}
