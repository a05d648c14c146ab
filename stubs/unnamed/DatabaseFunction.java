// Stand-in for datatransport's SQLiteEventStore.Function as MultiRoleCallback implements it (its role over the event database; not used by the app).
package unnamed;

public interface DatabaseFunction {
    Object apply(Object value);
}
