/*
 * Swaps which views show when clicked. showFirst picks whether the edit field or firstView becomes
 * visible; secondView and firstButton are hidden and secondButton is shown. Nothing is ever hidden
 * from the first pair, so repeated clicks give the same result.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.emoji2.widget.EmojiEditText;
import androidx.emoji2.widget.EmojiTextView;

public final class ToggleViewClickListener implements View.OnClickListener {
    public final ImageButton firstButton;
    public final EmojiEditText editField;
    public final EmojiTextView firstView;
    public final ImageButton secondButton;
    public final boolean showFirst;
    public final EmojiTextView secondView;

    public ToggleViewClickListener(boolean showFirst, EmojiEditText editField, EmojiTextView firstView, EmojiTextView secondView, ImageButton firstButton, ImageButton secondButton) {
        this.showFirst = showFirst;
        this.editField = editField;
        this.firstView = firstView;
        this.secondView = secondView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        if (showFirst) {
            editField.setVisibility(View.VISIBLE);
        } else {
            firstView.setVisibility(View.VISIBLE);
        }
        secondView.setVisibility(View.GONE);
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.VISIBLE);
        // Runs after the visibility changes, so followButtons sees firstButton gone and
        // secondButton visible.
        ButtonWords.followButtons(firstButton, secondButton);
    }
}
