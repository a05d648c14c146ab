// Stand-in for dagger's double-check provider (dagger is not served): a provider whose first value is
// kept and given to every later caller.
package unnamed;

import javax.inject.Provider;

public final class SingletonProviders {
    public static Provider of(final Provider delegate) {
        return new Provider() {
            private boolean done;
            private Object value;

            @Override
            public synchronized Object get() {
                if (!done) {
                    value = delegate.get();
                    done = true;
                }
                return value;
            }
        };
    }
}
