// Stand-in for the runnable of play-services-base's lifecycle fragment (served library, obfuscated internal class)
// that TaggedValue3's callback map posts when a callback is added after creation: the callback gets onCreate with
// its saved state.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class CallbackCreateTask implements Runnable {
    public final TaggedValue3 fragment;
    public final LifecycleCallback callback;
    public final String tag;

    public CallbackCreateTask(TaggedValue3 fragment, LifecycleCallback callback, String tag) {
        this.fragment = fragment;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (fragment.count > 0) {
            Bundle saved = (Bundle) fragment.extra;
            callback.onCreate(saved != null ? saved.getBundle(tag) : null);
        }
    }
}
