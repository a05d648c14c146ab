/*
 * A pending result bound to a GoogleApiClient, whose failed result depends on kind. Kind 0 returns
 * the given Status itself. Any other kind throws UnsupportedOperationException, so only kind 0 can
 * turn a failure Status into a result.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public final int kind;

    public StatusPendingResult(GoogleApiClient googleApiClient, int i) {
        super(googleApiClient);
        this.kind = i;
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        switch (this.kind) {
            case 0:
                return status;
            default:
                throw new UnsupportedOperationException("Creating failed results is not supported");
        }
    }
}
