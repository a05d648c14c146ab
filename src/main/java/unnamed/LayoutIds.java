package unnamed;

/**
 * Layout resource ids as plain int constants; they must match the built resource table.
 */
public abstract class LayoutIds {
    public static final int banner = 2131558509;
    public static final int card = 2131558514;
    public static final int card_landscape_inner = 2131558515;
    public static final int card_portrait_inner = 2131558516;
    public static final int image = 2131558700;
    public static final int modal = 2131558787;
    public static final int modal_portrait_inner = 2131558788;
}
