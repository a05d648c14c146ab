/*
 * Single-method callback that hands the implementer a FragmentActivity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public interface FragmentCallback {
    void onActivityReady(FragmentActivity activity);
}
