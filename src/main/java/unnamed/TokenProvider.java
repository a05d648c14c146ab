package unnamed;

/**
 * Gives the current auth token to the listener (loadState), refreshing it first when force is set; with no
 * token source yet the listener completes with null.
 */
public interface TokenProvider {
    void getToken(boolean force, ProfileFetchState loadState);
}
