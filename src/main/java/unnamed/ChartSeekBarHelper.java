package unnamed;

import android.widget.SeekBar;

/**
 * The range bars of the history charts (API 26+, where a SeekBar has a minimum): both start at
 * the first record, the first-record bar and the last-record bar alike; their maximum is set
 * from the records shown.
 */
public final class ChartSeekBarHelper {

    public static void configureMaxBar(SeekBar bar) {
        bar.setMin(0);
    }

    public static void configureMinBar(SeekBar bar) {
        bar.setMin(0);
    }
}
