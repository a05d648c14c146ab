/*
 * Routes auto-size maximum and minimum text sizes from the FitParser hooks to static setters on
 * the wrapped AppCompatTextView.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSizeTextViewHelper extends FitParser {
    /**
     * Same view handed to the base constructor; both overrides pass it to the static setters.
     */
    public final AppCompatTextView textView;

    public AutoSizeTextViewHelper(AppCompatTextView view) {
        super(view, 6);
        textView = view;
    }

    @Override
    public final void setAutoSizeMax(int autoSizeMaxTextSize) {
        AppCompatTextView.e(textView, autoSizeMaxTextSize);
    }

    @Override
    public final void setAutoSizeMin(int autoSizeMinTextSize) {
        AppCompatTextView.d(textView, autoSizeMinTextSize);
    }
}
