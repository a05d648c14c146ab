package unnamed;

/** A pooled parse context: ObjectPool.recycle clears its data and callback before offering it again. */
public final class ScanContext {
    public Object data;
    public Object callback;
}
