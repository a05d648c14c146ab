/*
 * Mutable holder for an upload's payload, retry count, sent flag, progress and speed, with no
 * behaviour.
 */
package unnamed;

public final class PendingUpload {
   public Object payload;
   public int retryCount;
   public boolean isSent;
   public float progress;
   public float speed;
}
