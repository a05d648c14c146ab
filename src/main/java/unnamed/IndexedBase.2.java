package unnamed;

/**
 * Abstract base that only passes the type code to IndexedCollection.
 */
public abstract class IndexedBase extends IndexedCollection {

    public IndexedBase(int type) {
        super(type);
    }
}
