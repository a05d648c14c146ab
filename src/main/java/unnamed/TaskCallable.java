package unnamed;

import java.util.concurrent.Callable;

/**
 * Subtype of Callable that adds no members.
 */
public interface TaskCallable extends Callable {
}
