// Stand-in for firebase-database's Context as the event raiser is made from it (firebase-database is not served): its name and raiser.
package unnamed;

public final class EventSource {
    public String name;

    public Object createRaiser(String tag) {
        return null;
    }
}
