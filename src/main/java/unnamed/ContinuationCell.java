/*
 * A Continuation that clears next and stores the value it is resumed with in result; its context
 * is always the CoroutineKeyring singleton.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationCell implements Continuation {
  public CoroutineScope3 scope;
  public Continuation next;
  public Object result;

  @Override
  public final CoroutineContext getContext() {
    return CoroutineKeyring.INSTANCE;
  }

  @Override
  public final void resumeWith(Object result) {
    this.next = null;
    this.result = result;
  }
}
