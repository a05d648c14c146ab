/*
 * Abstract task that keeps a delegate and leaves execute to subclasses.
 */
package unnamed;

public abstract class BaseTask {

	public final BU0 delegate;

	public BaseTask(BU0 delegate) {
		this.delegate = delegate;
	}

	public abstract void execute();
}
