package unnamed;

/**
 * Shows a power reading on the screen's power field (cadenceView), posted to the UI thread. A tap
 * on that field (ToggleClickListener kind 0) flips the owner's modeFlag, which switches the field
 * between the raw reading and the smoothed power.
 */
public final class PowerUpdateTask implements Runnable {
    public final int value;
    public final int kind;
    public final ViewOwner owner;

    public PowerUpdateTask(int value, int kind, ViewOwner owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ViewOwner target = this.owner;
        target.cadenceView.setText(String.valueOf(target.modeFlag ? target.power : this.value));
    }
}
