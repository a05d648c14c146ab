/*
 * Copies a TextView's text direction heuristic into a StaticLayout.Builder and reports horizontal
 * scrolling straight from the TextView.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextDirectionCompat extends TextDirectionHelper {

    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }

    @Override
    public boolean isScrollable(TextView textView) {
        return textView.isHorizontallyScrollable();
    }
}
