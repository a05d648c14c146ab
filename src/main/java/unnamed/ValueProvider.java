/*
 * Supplies an optional flag, a SessionTimeout range and a score, plus a suspending fetch.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueProvider {
    Object fetch(Continuation arg1);

    Boolean getFlag();

    SessionTimeout getRange();

    Double getScore();
}
