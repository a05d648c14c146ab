/*
 * Supplies a Random per thread from a RandomThreadLocal, failing the not-null check if the holder
 * yields null.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomBase {
    public final RandomThreadLocal randomHolder = new RandomThreadLocal(0);

    @Override
    public final Random getRandom() {
        Object object = randomHolder.get();
        RuntimeChecks.checkNotNull(object, "get(...)");
        return (Random) object;
    }
}
