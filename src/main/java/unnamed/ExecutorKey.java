/*
 * Pairs a task key with an executor. Equality and hash use only the key, so two instances with the
 * same key but different executors are equal.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorKey {
  public final Executor executor;
  public final TaskKeyValue key;

  public ExecutorKey(TaskKeyValue key, Executor executor) {
    this.key = key;
    this.executor = executor;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof ExecutorKey) {
      ExecutorKey other = (ExecutorKey) o;
      return this.key.equals(other.key);
    }

    return false;
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }
}
