// Stand-in for facebook-core's LockOnGetVariable as FacebookSdk fills it with the cache directory (its fields
// are private): the value and the latch waiters block on.
package unnamed;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class CacheDirLock {
    public File cacheDir;
    public final Object latch = new CountDownLatch(1);
}
