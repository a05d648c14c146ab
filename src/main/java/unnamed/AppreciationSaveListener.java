/*
 * Ends editing of an appreciation row: the typed message is written into both text views, and then
 * only the message view and the edit button stay visible. kind is stored but never read in
 * onClick.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.emoji2.widget.EmojiEditText;
import androidx.emoji2.widget.EmojiTextView;

/**
 * The done button of an appreciation row (RecordsAdapter): the row leaves edit state, showing the
 * typed message as text, the reverse of ToggleViewClickListener.
 */
public final class AppreciationSaveListener implements View.OnClickListener {
    public final EmojiEditText input;
    public final EmojiTextView text;
    public final EmojiTextView messageView;
    public final ImageButton editButton;
    public final ImageButton doneButton;
    public final int kind;

    public AppreciationSaveListener(EmojiEditText input, EmojiTextView text, EmojiTextView messageView, ImageButton editButton, ImageButton doneButton, int kind) {
        this.input = input;
        this.text = text;
        this.messageView = messageView;
        this.editButton = editButton;
        this.doneButton = doneButton;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The input is read once, so both views are given the same message.
        CharSequence message = input.getText();
        text.setText(message);
        messageView.setText(message);
        input.setVisibility(View.GONE);
        // The edit-mode text is hidden together with the input, so after saving only messageView
        // shows the message.
        text.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        ButtonWords.followButtons(doneButton, editButton);
    }
}
