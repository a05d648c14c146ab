package unnamed;

/**
 * These are compile-time constants, so callers inline them. Changing a value needs the callers
 * recompiled.
 */
public abstract class IdResources {
    public static final int collapse = 2131231481;
    public static final int rounded_layout = 2131231962;
    public static final int image_placeholder = 2131231683;
    public static final int btn_clear = 2131231436;
}
