/*
 * Fills an EditText with the text of the first clipboard item when the view is clicked. Any
 * failure to read the clipboard clears the field to an empty string instead.
 */
package unnamed;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;

public final class ClipboardPasteListener implements View.OnClickListener {
	public final int mode;
	public final YoutubeWorkoutController owner;
	public final EditText target;
	public final ClipboardManager clipboard;

	public ClipboardPasteListener(YoutubeWorkoutController owner, EditText target,
	                              ClipboardManager clipboard, int mode)
	{
		this.mode = mode;
		this.owner = owner;
		this.target = target;
		this.clipboard = clipboard;
	}

	@Override
	public final void onClick(View view)
	{
		// Case 0 and the default branch run the same steps, so every mode value gives the same
		// result.
		switch(mode) {
			case 0 -> {
				ClipboardManager clipboard = this.clipboard;
				String text;

                // A missing primary clip, a clip with zero items, or an item with no text makes
                // this chain throw, and the catch turns that into an empty string.
                try {
                    text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                } catch (Exception ignored) {
					text = "";
                }
				EditText targetEdtiText = this.target;
				targetEdtiText.setText(text);
			}
			default -> {
				ClipboardManager clipboard = this.clipboard;
				String text;

				try {
					text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
				} catch (Exception ignored) {
					text = "";
				}
				EditText targetEdtiText = this.target;
				targetEdtiText.setText(text);
			}
		}
	}
}
