// Stand-in for firebase-database-collection's ImmutableSortedSet (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): an immutable set; add and
// remove give a new set.
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class DocumentSet {
    private final Set items;

    public DocumentSet() {
        this(new LinkedHashSet());
    }

    private DocumentSet(Set items) {
        this.items = items;
    }

    public DocumentSet add(Object item) {
        Set copy = new LinkedHashSet(items);
        copy.add(item);
        return new DocumentSet(copy);
    }

    public DocumentSet remove(Object item) {
        Set copy = new LinkedHashSet(items);
        copy.remove(item);
        return new DocumentSet(copy);
    }

    public Iterator iterator() {
        return new IteratorHolder(items.iterator());
    }
}
