/*
 * Builds one component for the slot chosen by index, resolving what it needs from the given
 * EmailComposer and passing the container dependency along to each branch.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class RegistrarComponentFactory implements ComponentFactoryHolder {
    public final int index;
    public final Dependency container;

    public RegistrarComponentFactory(Dependency dependency, int i) {
        this.index = i;
        this.container = dependency;
    }

    @Override
    public final Object create(EmailComposer r) {
        // Index 0 builds a SessionsComponent whose executor is looked up under container; 1 and 2
        // hand off to the messaging and performance registrars, and any other value, negative
        // included, goes to the remote config registrar.
        switch (index) {
            case 0:
                return new SessionsComponent((Context) r.get(Context.class),
                    ((ConfigStore) r.get(ConfigStore.class)).getConfig(), r.getSet(ProrationParams.class),
                    r.getProvider(ScopeKeyBuilder.class), (Executor) r.get(container));
            case 1:
                return FirebaseMessagingRegistrar.a(container, r);
            case 2:
                return FirebasePerfRegistrar.b(container, r);
            default:
                return RemoteConfigRegistrar.a(container, r);
        }
    }
}
