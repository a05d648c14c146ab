package unnamed;

import android.widget.SeekBar;

/**
 * Seek bar listener of the app's settings screens. The bar that moved is kept in seekBar, and
 * run() stores its value (commitValue) once the bar has stopped moving for a moment (and again
 * when the touch ends), so that a drag does not write every step.
 */
public abstract class BaseSeekBarListener implements SeekBar.OnSeekBarChangeListener, Runnable {
    /** Milliseconds without a change before run() is called. */
    public static final long DELAY = 300;

    public SeekBar seekBar;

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
        seekBar.removeCallbacks(this);
        seekBar.postDelayed(this, DELAY);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.removeCallbacks(this);
        run();
    }
}
