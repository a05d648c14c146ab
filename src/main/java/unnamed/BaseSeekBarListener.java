package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

/**
 * Base of the app's seek bar listeners (diet settings, perceived effort): keeps the bar being
 * moved in seekBar and commits its value once the bar has been still for a second, so a drag
 * writes once instead of on every step.
 */
public abstract class BaseSeekBarListener implements SeekBar.OnSeekBarChangeListener, Runnable {
    public SeekBar seekBar;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Stores the value of seekBar. */
    public void commitValue() {
    }

    @Override
    public void run() {
        commitValue();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
