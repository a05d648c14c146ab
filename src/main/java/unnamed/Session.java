package unnamed;

/** A session that SessionListener is told about; DefaultHelper only passes it on. */
public interface Session {
}
