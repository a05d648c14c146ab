/*
 * Passes its ComponentSource to BaseComponent; all instances share one static BufferPool.
 */
package unnamed;

public final class DefaultPoolAdapter extends BaseComponent {
    public static final BufferPool defaultPool = new BufferPool(13);

    public DefaultPoolAdapter(ComponentSource source) {
        super(source);
    }
}
