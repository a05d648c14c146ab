// Stand-in for firebase-database's WebsocketConnection (firebase-database is not served; the app's database reads go through the in-memory stand-in in stubs/com/google/firebase/database): the executor its events run on.
package unnamed;

import java.util.concurrent.Executor;

public class SocketConnection {
    public Executor executor = Runnable::run;
}
