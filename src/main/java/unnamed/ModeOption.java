package unnamed;

/**
 * An option picked by its mode number, as DefaultHelper's shared OPTION_0 and OPTION_1 hold it.
 */
public final class ModeOption {
    public final int mode;

    public ModeOption(int mode) {
        this.mode = mode;
    }
}
