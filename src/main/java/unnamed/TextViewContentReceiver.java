/*
 * Pastes clip content into an editable TextView at its current selection. Each item is coerced to
 * text using the view's context, and item order is kept.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

/**
 * Inserts the clip items of a payload into a TextView. Payloads whose source is 2 are
 * returned unchanged; otherwise the first item replaces the selection, further items are
 * appended on new lines, and null is returned.
 */
public final class TextViewContentReceiver {

    public static ContentPayload receiveContent(View view, ContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(payload);
        }
        if (payload.content.getSource() == 2) {
            return payload;
        }
        ContentPayloadSource payloadSource = payload.content;
        ClipData clip = payloadSource.getClip();
        int flags = payloadSource.getFlags();
        TextView target = (TextView) view;
        Editable editable = (Editable) target.getText();
        Context context = target.getContext();
        boolean didFirst = false;
        // An empty clip changes nothing, but the method still returns null.
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence itemCoerced;
            // flag 1: insert as plain text
            if ((flags & 1) != 0) {
                // Plain-text items lose any spans through toString; in the other branch, styled
                // text keeps its spans.
                itemCoerced = item.coerceToText(context);
                if (itemCoerced instanceof Spanned) {
                    itemCoerced = itemCoerced.toString();
                }
            } else {
                itemCoerced = item.coerceToStyledText(context);
            }
            // Items that coerce to null are skipped and do not count as the first item.
            if (itemCoerced != null) {
                if (!didFirst) {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Selection offsets can be -1 or reversed, so they are ordered and clamped.
                    // For example, start 7 and end 3 replace the range 3 to 7, and -1 for both
                    // inserts at 0.
                    int to = Math.max(0, Math.max(selectionStart, selectionEnd));
                    int from = Math.max(0, Math.min(selectionStart, selectionEnd));
                    // The caret is placed at the range end before the replace, so it ends up after
                    // the inserted text and later items follow it.
                    Selection.setSelection(editable, to);
                    editable.replace(from, to, itemCoerced);
                    didFirst = true;
                } else {
                    // Each later item is inserted at the caret after a newline.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemCoerced);
                }
            }
        }
        return null;
    }
}
