package unnamed;

import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Draws the eye to the grade text of the workout screens: when the value shown changes, the
 * text swells briefly and settles back. The same value again leaves the view still.
 */
public final class TextAnimator {
    /** Scale at the top of the pulse. */
    public static final float PULSE_SCALE = 1.25F;
    /** Duration of each half of the pulse, in milliseconds. */
    public static final long PULSE_MILLIS = 150L;

    /** Last value animated per view; weak keys so closed screens are not kept. */
    private static final Map<TextView, Double> lastValues = new WeakHashMap<>();

    private TextAnimator() {
    }

    /**
     * The first call for a view records the value without animating. A different value later runs
     * one pulse; a pulse still running is cut short and restarted.
     */
    public static void animate(TextView view, double value) {
        if (view == null) {
            return;
        }
        Double last = lastValues.put(view, value);
        if (last == null || last.doubleValue() == value) {
            return;
        }
        view.animate().cancel();
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.animate().scaleX(PULSE_SCALE).scaleY(PULSE_SCALE).setDuration(PULSE_MILLIS)
                .withEndAction(() -> view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(PULSE_MILLIS).start())
                .start();
    }
}
