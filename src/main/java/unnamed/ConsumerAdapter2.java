/*
 * Passes incoming objects on to a MultiTypeHolder: kind 0 takes the key of a KeyedEntry, and any
 * other kind casts the object itself to Long, before offering it.
 */
package unnamed;

public final class ConsumerAdapter2 implements Acceptor
{
    public final int kind;
    public final MultiTypeHolder delegate;

    @Override
    public final void accept(Object o)
    {
        switch (kind)
        {
            case 0:
                Long key = ((KeyedEntry)o).key;
                delegate.offer(key);
                break;

            default:
                delegate.offer((Long)o);
        }
    }

    public ConsumerAdapter2(int kind, MultiTypeHolder delegate)
    {
        this.kind = kind;
        this.delegate = delegate;
    }
}
