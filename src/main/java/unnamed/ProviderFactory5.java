/*
 * Provider whose get result depends on kind: kinds 0 and 1 build a new object from another
 * provider's stored value, and any other kind returns the stored object itself.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory5 implements Provider2 {
    public final int kind;
    public final Object instance;

    public ProviderFactory5(Object instance, int kind) {
        this.kind = kind;
        this.instance = instance;
    }

    /**
     * Null is rejected up front; kind 2 makes get return the object unchanged.
     */
    public static ProviderFactory5 of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new ProviderFactory5(instance,2);
    }

    @Override
    public final Object get() {
		// Kinds 0 and 1 require instance to be another ProviderFactory5 and build a fresh object
		// on each call; for example kind 1 wrapping of(context) yields a new SessionConfigReader
		// every time.
		switch (this.kind) {
			case 0:
				return new SessionReporter(
						(Dispatcher) ((ProviderFactory5) this.instance)
								.instance);
			case 1:
				return new SessionConfigReader((Context) ((ProviderFactory5) this.instance).instance);
			default:
				return this.instance;
		}
	}
}
