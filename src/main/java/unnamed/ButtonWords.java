package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Issue 58: a row's ImageButton sits in a FrameLayout tagged "button_word" with the TextView of its
 * word over it. The code shows and hides the button (found by its id); follow gives the frame the
 * button's visibility, so the word goes, stays or keeps its place (INVISIBLE) with its button.
 */
public final class ButtonWords {
    private ButtonWords() {
    }

    public static void follow(View row, int... buttonIds) {
        for (int id : buttonIds) {
            followButtons(row.findViewById(id));
        }
    }

    public static void followButtons(View... buttons) {
        for (View button : buttons) {
            if (button != null && button.getParent() instanceof FrameLayout
                    && "button_word".equals(((View) button.getParent()).getTag())) {
                ((View) button.getParent()).setVisibility(button.getVisibility());
            }
        }
    }
}
