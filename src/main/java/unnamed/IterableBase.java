/*
 * Abstract collection base whose iterator walks this instance through a new
 * BaseCollectionIterator.
 */
package unnamed;

import java.util.Iterator;

public abstract class IterableBase extends BaseCollection {
	private static final long serialVersionUID = 1L;

	@Override
	public final Iterator iterator() {
		return new BaseCollectionIterator(this);
	}
}
