/*
 * Routes typed text through the WritingDirectionFacade singleton according to the facade's load
 * state. In state 1 the inserted range is processed. In states 0 and 3 a single, lazily created
 * TextFilterRefresher is registered as a callback. In any other state, and in edit-mode previews,
 * text passes through unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class FormatInputFilter implements InputFilter {
    public TextFilterRefresher watcher;
    public final TextView view;

    public FormatInputFilter(TextView textView) {
        this.view = textView;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        TextView textView = this.view;
        if (textView.isInEditMode()) {
            return charSequence;
        }
        int b = WritingDirectionFacade.getInstance().getLoadState();
        if (b != 0) {
            if (b == 1) {
                // Skips processing when the source is null. It also skips when the source is the
                // view's own text being placed into an empty destination at offset 0.
                if ((i4 != 0 || i3 != 0 || spanned.length() != 0 || charSequence != textView.getText()) && charSequence != null) {
                    // Only source[i, i2) is the replacement text, so a partial range is cut out
                    // first.
                    if (!(i == 0 && i2 == charSequence.length())) {
                        charSequence = charSequence.subSequence(i, i2);
                    }
                    charSequence = WritingDirectionFacade.getInstance().process(0, charSequence.length(), charSequence, Integer.MAX_VALUE, 0);
                }
                return charSequence;
            } else if (b != 3) {
                return charSequence;
            }
        }
        WritingDirectionFacade facade = WritingDirectionFacade.getInstance();
        if (this.watcher == null) {
            this.watcher = new TextFilterRefresher(textView, this);
        }
        facade.registerCallback(this.watcher);
        return charSequence;
    }
}
