/*
 * Callback interface that receives one Google Play services Status result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusCallback2 {
    void onResult(Status status);
}
