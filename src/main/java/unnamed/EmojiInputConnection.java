/*
 * Wraps an EditText's InputConnection so that deletions of surrounding text go first to a
 * SettingsLogger handler, and reach the wrapped connection only when that handler returns false.
 * When a TextTransformer instance exists and reports load state 1, the constructor also writes a
 * metadata version and a replace-all flag into the editor's extras.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public EmojiInputConnection(EditText editText, InputConnection ic, EditorInfo outAttrs) {
        // Passing false makes the wrapper immutable, so its target cannot be swapped later through
        // setTarget.
        super(ic, false);
        this.editText = editText;
        this.helper = new SettingsLogger(18);

        // Without an instance, or with another load state, the extras are left untouched.
        if (TextTransformer.instance != null) {
            final TextTransformer emojicompat = TextTransformer.get();
            if (emojicompat.getLoadState() == 1 && outAttrs != null) {
                // Creates the extras bundle when the editor supplied none, so the puts below
                // cannot hit null.
                if (outAttrs.extras == null) {
                    outAttrs.extras = new Bundle();
                }
                EmojiMetadataHolder emojimetadataloader = emojicompat.metadataHolder;
                BaseBundle extras = outAttrs.extras;
                FlatTable plainview = (PlaceholderView) ((DispatchHolder) emojimetadataloader.metadataRepo).first;
                // A zero offset means the version field is absent, and the extra is then set to 0
                // instead of reading the buffer.
                int i = plainview.offset(4);
                // A present field is read as an int at the offset plus the table's position in the
                // buffer.
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", i != 0 ? ((ByteBuffer) plainview.buffer).getInt(i + plainview.position) : 0);
                outAttrs.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", ((TextTransformer) emojimetadataloader.owner).replaceAll);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editable = editText.getEditableText();
        return SettingsLogger.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editable = editText.getEditableText();
        // The same as deleteSurroundingText, but the true flag tells the helper that the lengths
        // count code points.
        return SettingsLogger.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);


    }

    /**
     * Editor whose editable text is passed to the delete handler.
     */
    public final EditText editText;
    public final SettingsLogger helper;
}
