/*
 * A mutable set view over a MapBase. Kind 0 views the map's entries as Map.Entry elements, and any
 * other kind views its keys. Size, emptiness, clear and lookups go straight to the backing map, so
 * the view always matches the map. Iteration uses MapIterator2 with 0 for entries and 1 for keys.
 * Adding through the view throws UnsupportedOperationException. Every removal path calls
 * ensureMutable on the map before changing anything.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class BackingMapCollection extends MutableSetBase {

    /**
     * The shared map, which this view does not own. Removals and clear through the view change it.
     */
    public final MapBase backing;

    /**
     * 0 means the entry view, and any other value means the key view.
     */
    public final int kind;

    public BackingMapCollection(MapBase backing, int kind) {
        super();
        this.kind = kind;
        // Both branches check for null the same way, so a null backing map throws before the field
        // is set.
        switch (kind) {
            case 1:
                Intrinsics.checkNotNullParameter(backing, "backing");
                this.backing = backing;
                break;
            default:
                Intrinsics.checkNotNullParameter(backing, "backing");
                this.backing = backing;
        }
    }


    @Override
    public final int getSize() {
        switch (kind) {
            case 0:
                // The size is the map's count, whatever the kind.
                return ((MapBase) backing).count;
            default:
                return ((MapBase) backing).count;

        }
    }


    @Override
    public final boolean add(Object element) {
        switch (kind) {
            case 0:
                // In the entry view a non-entry element fails its cast with ClassCastException
                // before the UnsupportedOperationException is reached.
                Intrinsics.checkNotNullParameter((Map.Entry) element, "element");
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection elements) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(elements, "elements");
                throw new UnsupportedOperationException();

            default:
                Intrinsics.checkNotNullParameter(elements, "elements");
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                backing.clear();
                break;
            default:
                ((MapBase) backing).clear();
        }
    }

    @Override
    public final boolean contains(Object element) {
        boolean b;
        switch (kind) {
            case 0:
                // A non-entry is reported as absent rather than throwing. Entries are checked with
                // containsEntry.
                if (!(element instanceof Map.Entry)) {
                    b = false;
                } else {
                    Map.Entry entry = (Map.Entry) element;
                    Intrinsics.checkNotNullParameter(entry, "element");
                    b = ((MapBase) backing).containsEntry(entry);
                }
                return b;
            default:
                // In the key view, membership is containsKey.
                return ((MapBase) backing).containsKey(element);
        }
    }

    @Override
    public boolean containsAll(Collection elements) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(elements, "elements");
                // The entry view checks the whole collection with containsAllOf, while the key
                // view uses the inherited containsAll.
                return ((MapBase) backing).containsAllOf(elements);
            default:
                return super.containsAll(elements);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0:
                return ((MapBase) backing).isEmpty();
            default:
                return ((MapBase) backing).isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                MapBase backing = this.backing;
                // Code 0 makes the iterator yield entries, and code 1 makes it yield keys.
                return new MapIterator2(backing, 0);
            default:
                return new MapIterator2((MapBase) this.backing, 1);
        }
    }

    @Override
    public final boolean remove(Object element) {
        boolean b;
        switch (kind) {
            case 0:
                // An entry is removed only when its key exists and the stored value equals its
                // value under areEqual, which is null-safe. For example, with map {a=1},
                // remove(a=2) returns false and leaves the map alone, while remove(a=1) removes
                // it.
                if (!(element instanceof Map.Entry)) {
                    b = false;
                } else {
                    Map.Entry entry = (Map.Entry) element;
                    Intrinsics.checkNotNullParameter(entry, "element");
                    MapBase backing = (MapBase) this.backing;
                    // ensureMutable runs before the lookup, so it runs even when nothing ends up
                    // removed.
                    backing.ensureMutable();
                    final int index = backing.indexOf(entry.getKey());
                    if (index >= 0) {
                        final Object[] values = backing.values;
                        Intrinsics.checkNotNull(values);
                        if (Intrinsics.areEqual(values[index], entry.getValue())) {
                            backing.removeAt(index);
                            b = true;
                        } else {
                            b = false;
                        }
                    } else {
                        b = false;
                    }
                }
                return b;
            default:
                MapBase backing = (MapBase) this.backing;
                backing.ensureMutable();
                final int index = ((MapBase) backing).indexOf(element);
                // A negative index means the key is absent, so nothing changes.
                if (index < 0) {
                    return false;
                }
                backing.removeAt(index);
                return true;
        }
    }


    @Override
    public final boolean removeAll(Collection elements) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(elements, "elements");
                ((MapBase) backing).ensureMutable();
                return super.removeAll(elements);
            default:
                Intrinsics.checkNotNullParameter(elements, "elements");
                ((MapBase) backing).ensureMutable();
                return super.removeAll(elements);
        }

    }


    @Override
    public final boolean retainAll(Collection elements) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(elements, "elements");
                // Same order as removeAll: ensureMutable first, then the inherited retain logic.
                backing.ensureMutable();
                return super.retainAll(elements);
            default:
                Intrinsics.checkNotNullParameter(elements, "elements");
                backing.ensureMutable();
                return super.retainAll(elements);
        }
    }
}
