/*
 * Wraps the two Play services identity sign-in calls; each takes a request and returns a Task for
 * the asynchronous result.
 */
package unnamed;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.tasks.Task;

public interface SignInApi {
    Task beginSignIn(BeginSignInRequest request);
    Task getSignInIntent(GetSignInIntentRequest request);
}
