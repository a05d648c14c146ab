package unnamed;

/**
 * Holds a payload with an int kind tag. The code is passed to ResultBase.
 */
public final class TaggedWrapper extends ResultBase {
    public final int kind;
    public final Object payload;

    public TaggedWrapper(int kind, int code, Object payload) {
        super(code);
        this.payload = payload;
        this.kind = kind;
    }
}
