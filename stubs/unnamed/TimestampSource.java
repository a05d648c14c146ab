// Stand-in for firebase-database's Clock as its server-value map reads it (firebase-database is not served).
package unnamed;

public interface TimestampSource {
    long currentTimeMillis();
}
