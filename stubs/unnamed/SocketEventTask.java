// Stand-in for firebase-database's WebsocketConnection event runnables (firebase-database is not served; the app's database reads go through the in-memory stand-in in stubs/com/google/firebase/database): the event is dropped, no socket is open.
package unnamed;

public class SocketEventTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object event;

    public SocketEventTask(int kind, Object owner, Object event) {
        this.kind = kind;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
    }
}
