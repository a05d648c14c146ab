/*
 * Sends session details as a JSON-encoded log event under the name "FIREBASE_APPQUALITY_SESSION".
 * The transport factory is fetched from the provider on each call rather than stored.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionReporter {

    public final Dispatcher transportFactoryProvider;

    public SessionReporter(Dispatcher Provider) {
        // A null provider is rejected at construction, so reportSession never starts without one.
        Intrinsics.checkNotNullParameter(Provider, "transportFactoryProvider");
        this.transportFactoryProvider = Provider;
    }

    public final void reportSession(SessionInfo sessionDetails2) {

        // The provider is queried on every report, so each send uses whatever factory the provider
        // returns at that moment.
        TransportFactory transportFactory = (TransportFactory) transportFactoryProvider.get();

        Encoding encoding = new Encoding("json");
        TransportWrapper wrapper1 =new TransportWrapper(this, 21);
        LogEvent logEvent = new LogEvent(sessionDetails2, Priority.DEFAULT, null);

        ((Transport)transportFactory).send(
                "FIREBASE_APPQUALITY_SESSION",
                encoding,
                wrapper1
        ).enqueue(logEvent,
                new MultiRoleCallback(10));

    }
}
