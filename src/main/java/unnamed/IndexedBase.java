/*
 * An abstract subtype of BaseIndexed that passes its index to the superclass constructor.
 */
package unnamed;

public abstract class IndexedBase extends BaseIndexed
{
	public IndexedBase(int index)
	{
		super(index);
	}
}
