/*
 * Holds a key together with a TaskDispatcher and an Activity. Two instances are equal only when
 * their keys are equal and both the owner and the activity are the very same instances.
 */
package unnamed;

import android.app.Activity;

public final class ActivityScopedKey {
    public final Object key;
    public final Activity activity;
    public final TaskDispatcher owner;

    public ActivityScopedKey(TaskDispatcher owner, Activity activity, Object key) {
        this.activity = activity;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (other instanceof ActivityScopedKey) {
            ActivityScopedKey that = (ActivityScopedKey) other;
            if (that.key.equals(key) && that.owner == owner && that.activity == activity) {
                return result;
            }

            result = false;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Only the key is hashed, which stays consistent with equals, since equal instances always
        // have equal keys.
        return key.hashCode();
    }
}
