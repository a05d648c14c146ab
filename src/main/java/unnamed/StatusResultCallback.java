/*
 * Forwards a Status result to a StatusResultHolder by calling setResult on it.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback extends StatusCallbackStub {
    public StatusResultCallback(StatusResultHolder holder) {
        this.callback = holder;
    }

    @Override
    public final void onResult(Status status) {
        this.callback.setResult(status);
    }

    public final StatusResultHolder callback;
}
