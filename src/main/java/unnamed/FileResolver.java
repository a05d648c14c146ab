/*
 * resolveFile maps a cache key to a File, and bind takes a key together with an import handler.
 */
package unnamed;

import java.io.File;

public interface FileResolver {
  void bind(CacheKey key, ImportWorkoutHandler handler);
  File resolveFile(CacheKey key);
}
