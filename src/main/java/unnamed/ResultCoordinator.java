/*
 * Holds a result backend, a new result cache, a listener slot, an enabled flag and a counter. The
 * context constructor wraps context and settings in a BackendImpl and then delegates.
 */
package unnamed;

import android.content.Context;

public final class ResultCoordinator
{

	public static final PreferencesSerializer DEFAULT_FACTORY = new PreferencesSerializer(21);
	public final ResultCallback4 backend;

	public Receiver listener;
	public boolean enabled;
	public int count;
	public final ResultCache cache;

	public ResultCoordinator(Context context, Settings2 settings)
	{
		this(new BackendImpl(context, settings));
	}

	public ResultCoordinator(ResultCallback4 backend)
	{
		this.count = 0;
		this.cache = new ResultCache();
		this.backend = backend;
	}
}
