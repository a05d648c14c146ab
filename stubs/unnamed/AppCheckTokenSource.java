// Stand-in for the token call of firebase-appcheck-interop's provider (not served; the app has no App Check): the task gives an ErrorResult.
package unnamed;

import com.google.android.gms.tasks.Task;

public interface AppCheckTokenSource extends AppCheckProvider {
    Task getToken(boolean forceRefresh);
}
