package unnamed;

import android.view.View;

/**
 * A row's ImageButton sits in a FrameLayout tagged "button_word" with the TextView of its
 * word over it. The code shows and hides the button (found by its id); follow gives the frame the
 * button's visibility, so the word goes, stays or keeps its place (INVISIBLE) with its button.
 * A ride screen's value in a row tagged "value_word" after its word hides and shows the same way.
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
            Object tag = button != null && button.getParent() instanceof View ? ((View) button.getParent()).getTag() : null;
            if ("button_word".equals(tag) || "value_word".equals(tag)) {
                ((View) button.getParent()).setVisibility(button.getVisibility());
            }
        }
    }
}
