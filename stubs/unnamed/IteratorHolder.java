// Stand-in for firebase-database-collection's key iterator wrapper (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine).
package unnamed;

import java.util.Iterator;

public class IteratorHolder implements Iterator {
    public final Object delegate;

    public IteratorHolder(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return ((Iterator) delegate).hasNext();
    }

    @Override
    public Object next() {
        return ((Iterator) delegate).next();
    }
}
