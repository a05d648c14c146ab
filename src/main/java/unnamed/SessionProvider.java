/*
 * Supplies a SessionPayload through one getter.
 */
package unnamed;

public interface SessionProvider {

    SessionPayload getPayload();
}
