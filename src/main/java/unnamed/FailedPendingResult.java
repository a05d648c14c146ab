/*
 * A pending result built with a null Looper whose failed result is always the Status given to the
 * constructor, whatever status is passed in.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class FailedPendingResult extends BasePendingResult {
   public final Status status;

   public FailedPendingResult(Status status) {
      super((Looper)null);
      this.status = status;
   }

   @Override
   public final ApiResult createFailedResult(Status status) {
      return this.status;
   }
}
