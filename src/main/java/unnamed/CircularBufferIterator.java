/*
 * Walks a ReadOnlyCollection's backing array as a ring, starting at its startIndex, wrapping at
 * capacity and yielding getSize() elements. hasNext and next share a small state machine: advance
 * loads the next element into value and marks it ready, next hands it out and resets to not ready,
 * so repeated hasNext calls never skip an element. Removal is rejected.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CircularBufferIterator implements Iterator {
    // 0: not ready, 1: value ready, 2: done, 3: failed
    public int state;

    public Object value;

    public final ReadOnlyCollection source;
    public int remaining;
    public int index;

    public CircularBufferIterator(ReadOnlyCollection source)
    {
        this.source = source;
        remaining = source.getSize();
        index = source.startIndex;
    }

    public final boolean advance()
    {
        // Marked failed first, so an exception while reading the buffer leaves the iterator failed
        // and a later hasNext throws.
        state = 3;
        if (remaining == 0)
        {
            state = 2;
        }
        else
        {
            ReadOnlyCollection source = this.source;
            Object[] elements = source.buffer;
            int index = this.index;
            value = elements[index];
            state = 1;
            int length = source.capacity;
            // Wraps the position, e.g. capacity 8 and index 7 give 0.
            this.index = (index + 1) % length;
            remaining--;
        }
        return state == 1 ? true : false;
    }

    @Override
    public final boolean hasNext()
    {
        int state = this.state;
        boolean result;
        if (state != 0)
        {
            result = true;
            if (state != 1)
            {
                if (state != 2)
                {
                    throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
                }
                result = false;
            }
        }
        else
        {
            result = advance();
        }
        return result;
    }

    @Override
    public final Object next()
    {
        int state = this.state;
        if (state == 1)
        {
            this.state = 0;
            return value;
        }
        if (state == 2 || !advance())
        {
            throw new NoSuchElementException();
        }
        this.state = 0;
        return value;
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
