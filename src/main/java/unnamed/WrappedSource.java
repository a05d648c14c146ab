package unnamed;

/**
 * Base for operators that wrap an upstream source.
 */
public abstract class WrappedSource extends SingleSource {

    public final SingleSource source;

    public WrappedSource(SingleSource source) {
        // Fails at construction, so operators never hold a null upstream.
        ObjectHelper.requireNonNull(source, "source is null");
        this.source = source;
    }
}
