/*
 * Walks one of eleven source kinds with a shared index cursor, and hasNext, next and remove each
 * switch on kind. The kinds are: 0, a ReadOnlyList; 1, an Object array; 2, a wrapped Iterator
 * whose items come back as IndexedValue pairs; 3, a LayoutNode's components from start up to end;
 * 4, a BitFlags counted downward; 5, an ArrayStack read from the bottom; 6 to 9, byte, int, long
 * and short arrays returned as unsigned wrappers; and any other value, a ViewGroup's children.
 * Constructors set kind and the starting index. Only the ViewGroup kind removes anything, and the
 * BitFlags kind ignores remove.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Iterator over one of several source types; kind selects which one.
public class SequenceIterator implements Iterator {
    public final int kind;
    /**
     * This is the position of the next item for most kinds; it counts down for kinds 4 and 5, and
     * for kind 2 it counts items already returned.
     */
    public int index;
    /**
     * Cast to the type matching kind on every call, so a mismatched pair fails with
     * ClassCastException.
     */
    public final Object source;

    /**
     * Leaves index at 0 and checks nothing; the typed constructors below are used for kinds 1 to
     * 5.
     */
    public SequenceIterator(Object obj, int n) {
        super();
        this.kind = n;
        this.source = obj;
    }

    private final void reset() {
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0: {
                return this.index < ((ReadOnlyList)this.source).getSize();
            }
            case 1: {
                return this.index < ((Object[])this.source).length;
            }
            case 2: {
                return ((Iterator)this.source).hasNext();
            }
            case 3: {
                return this.index < ((LayoutNode)this.source).end;
            }
            case 4: {
                // Index starts at count - 1 and goes down by one per item, so a count of 3 yields
                // exactly 3 items.
                return this.index >= 0;
            }
            case 5: {
                // For kind 5, index starts at the stack size and stops at 0.
                return this.index > 0;
            }
            case 6: {
                return this.index < ((byte[])this.source).length;
            }
            case 7: {
                return this.index < ((int[])this.source).length;
            }
            case 8: {
                return this.index < ((long[])this.source).length;
            }
            case 9: {
                return this.index < ((short[])this.source).length;
            }
            default: {
                return this.index < ((ViewGroup)this.source).getChildCount();
            }
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                if (!this.hasNext()) {
                    throw new NoSuchElementException();
                }
                int position = this.index++;
                return ((ReadOnlyList)this.source).get(position);
            }
            case 1: {
                try {
                    // The index is advanced before the read, and the catch moves it back, so a
                    // failed call leaves the cursor at the array length.
                    Object object = ((Object[])this.source)[this.index++];
                    return object;
                }
                catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                    this.index--;
                    String string = arrayIndexOutOfBoundsException.getMessage();
                    throw new NoSuchElementException(string);
                }
            }
            case 2: {
                int n = this.index;
                this.index = n + 1;
                // The post-increment wraps to a negative value once Integer.MAX_VALUE items have
                // been returned, which is reported here before the source is advanced.
                if (n < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                Object object = ((Iterator)this.source).next();
                // Each item is paired with its zero-based position, starting from 0.
                return new IndexedValue(n, object);
            }
            case 3: {
                if (!this.hasNext()) {
                    throw new NoSuchElementException("No more elements.");
                }
                PathComponent[] components = ((LayoutNode)this.source).components;
                int n = this.index;
                PathComponent component = components[n];
                this.index = n + 1;
                return component;
            }
            case 4: {
                long bits = ((BitFlags)this.source).bits;
                int n = this.index;
                FlagEntry entry = new FlagEntry(4);
                Math.pow(2.0, n);
                this.index--;
                return entry;
            }
            case 5: {
                ArrayStackBase stack = (ArrayStack)this.source;
                int n = this.index--;
                // With size 3, index runs 3, 2, 1, giving offsets 0, 1 and 2, so items come out
                // from the bottom of the array upward.
                int offset = stack.size - n;
                return stack.items[offset];
            }
            case 6: {
                int n = this.index;
                byte[] bytes = (byte[])this.source;
                // The bound is checked before the cursor moves, so an exhausted call leaves index
                // unchanged and puts it in the message.
                if (n >= bytes.length) {
                    String string = String.valueOf(this.index);
                    throw new NoSuchElementException(string);
                }
                this.index = n + 1;
                byte value = bytes[n];
                return new UnsignedByte(value);
            }
            case 7: {
                int n = this.index;
                int[] ints = (int[])this.source;
                if (n >= ints.length) {
                    String string = String.valueOf(this.index);
                    throw new NoSuchElementException(string);
                }
                this.index = n + 1;
                int value = ints[n];
                return new UnsignedInt(value);
            }
            case 8: {
                int n = this.index;
                long[] longs = (long[])this.source;
                if (n >= longs.length) {
                    String string = String.valueOf(this.index);
                    throw new NoSuchElementException(string);
                }
                this.index = n + 1;
                long value = longs[n];
                return new UnsignedLong(value);
            }
            case 9: {
                int n = this.index;
                short[] shorts = (short[])this.source;
                if (n >= shorts.length) {
                    String string = String.valueOf(this.index);
                    throw new NoSuchElementException(string);
                }
                this.index = n + 1;
                short value = shorts[n];
                return new UnsignedShort(value);
            }
            default: 
        }
        // Any kind not listed above falls through to the ViewGroup child at the current index.
        int n = this.index++;
        ViewGroup viewGroup = (ViewGroup)this.source;
        View view = viewGroup.getChildAt(n);
        if (view != null) {
            return view;
        }
        // getChildAt gives null past the last child, which is turned into an exception here.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final void remove() {
        Object object;
        switch (this.kind) {
            case 0: {
                object = "Operation is not supported for read-only collection";
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException((String)object);
                throw unsupportedOperationException;
            }
            case 1: {
                object = "Operation is not supported for read-only collection";
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException((String)object);
                throw unsupportedOperationException;
            }
            case 2: {
                object = "Operation is not supported for read-only collection";
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException((String)object);
                throw unsupportedOperationException;
            }
            case 3: {
                object = "Can't remove component from immutable Path!";
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException((String)object);
                throw unsupportedOperationException;
            }
            case 4: {
                return;
            }
            case 5: {
                object = "Operation is not supported for read-only collection";
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException((String)object);
                throw unsupportedOperationException;
            }
            case 6: {
                object = "Operation is not supported for read-only collection";
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException((String)object);
                throw unsupportedOperationException;
            }
            case 7: {
                object = "Operation is not supported for read-only collection";
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException((String)object);
                throw unsupportedOperationException;
            }
            case 8: {
                object = "Operation is not supported for read-only collection";
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException((String)object);
                throw unsupportedOperationException;
            }
            case 9: {
                object = "Operation is not supported for read-only collection";
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException((String)object);
                throw unsupportedOperationException;
            }
            default: 
        }
        // The removed child is the one last returned; stepping the index back means the next call
        // reads the child that shifted into that slot.
        int n = this.index - 1;
        this.index = n;
        ViewGroup viewGroup = (ViewGroup)this.source;
        viewGroup.removeViewAt(n);
    }

    public SequenceIterator(Object[] objectArray) {
        super();
        this.kind = 1;
        Intrinsics.checkNotNullParameter(objectArray, "array");
        this.source = objectArray;
    }

    public SequenceIterator(Iterator object) {
        super();
        this.kind = 2;
        Intrinsics.checkNotNullParameter(object, "iterator");
        this.source = object;
    }

    /**
     * Iteration starts at the node's start and stops before end.
     */
    public SequenceIterator(LayoutNode layoutNode) {
        super();
        this.kind = 3;
        this.source = layoutNode;
        this.index = layoutNode.start;
    }

    /**
     * Starts at the highest position, count - 1.
     */
    public SequenceIterator(BitFlags bitFlags) {
        super();
        this.kind = 4;
        this.source = bitFlags;
        this.index = bitFlags.count - 1;
    }

    /**
     * Starts at the stack size so that size - index begins at 0.
     */
    public SequenceIterator(ArrayStack arrayStack) {
        super();
        this.kind = 5;
        this.source = arrayStack;
        this.index = arrayStack.size;
    }
}
