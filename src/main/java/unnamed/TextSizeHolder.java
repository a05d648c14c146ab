/*
 * Adapts AutoSizeTextViewHelper to an AppCompatTextView by forwarding each setTextSize call, with
 * its arguments unchanged, to AppCompatTextView.f for the held view.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextSizeHolder extends AutoSizeTextViewHelper {
    public final AppCompatTextView textView2;

    public TextSizeHolder(AppCompatTextView appCompatTextView) {
        super(appCompatTextView);
        this.textView2 = appCompatTextView;
    }

    @Override // unnamed.AutoSizeTextViewHelper
    public final void setTextSize(int autoSizeTextType, float f) {
        AppCompatTextView.f(this.textView2, autoSizeTextType, f);
    }
}
