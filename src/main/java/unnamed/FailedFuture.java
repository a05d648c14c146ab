/*
 * Holds the Throwable a future failed with; a null cause throws at construction.
 */
package unnamed;

import java.util.Objects;

public final class FailedFuture
{
	static {
		new FailedFuture(new ModalThrowable("Failure occurred while trying to finish a future.", 1));
	}

	public final Throwable cause;
	public FailedFuture(Throwable cause)
	{
		Objects.requireNonNull(cause);
		this.cause = cause;
	}
}
