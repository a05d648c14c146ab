/*
 * A single shared instance holds the ProcessDeathStore singleton and clears that store's saved
 * state from an activity's fixed SharedPreferences file; the first construction also creates
 * BufferPool.instance if it is still null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class AuthProcessDeathHelper {
    public final ProcessDeathStore helper;
    public static final AuthProcessDeathHelper INSTANCE = new AuthProcessDeathHelper();

    public AuthProcessDeathHelper() {
        ProcessDeathStore processDeathStore = ProcessDeathStore.INSTANCE;
        if (BufferPool.instance == null) {
            BufferPool.instance = new BufferPool(14);
        }
        this.helper = processDeathStore;
    }

    public final void clearProcessDeathState(FragmentActivity fragmentActivity) {
        ProcessDeathStore processDeathStore = this.helper;
        // getClass() here does nothing except throw a NullPointerException if the store field is
        // null.
        processDeathStore.getClass();
        ProcessDeathStore.clear(fragmentActivity.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0));
    }
}
