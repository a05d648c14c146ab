// Stand-in for firebase-appcheck's InteropAppCheckTokenProvider (firebase-appcheck is not served): the source of App Check tokens.
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TokenSource {
    Task fetchToken(boolean force);
}
