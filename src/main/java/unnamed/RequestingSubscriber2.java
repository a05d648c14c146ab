/*
 * Forwards each non-null value downstream while demand is outstanding and counts it as produced. A
 * value that arrives with nothing requested goes to the subclass's overflow hook instead.
 */
package unnamed;

public abstract class RequestingSubscriber2 extends RequestingSubscriber
{
	private static final long serialVersionUID = 4127754106204442833L;

	public RequestingSubscriber2(FlowSubscriber actual)
	{
		super(actual);
	}

	@Override
	public final void onNext(Object t)
	{
		// After disposal, values are dropped without any signal.
		if (serial.isDisposed()) {
			return;
		}
		if (t == null)
		{
			onError(new NullPointerException("onNext called with null. Null values are generally not allowed in " +
				"2.x operators and sources."));
			return;
		}
		if (get() != 0L)
		{
			downstream.onNext(t);
			Requests.produced(this, 1L);
			return;
		}
		onOverflow();
	}

	/** Called when a value arrives while nothing has been requested. */
	public abstract void onOverflow();

}
