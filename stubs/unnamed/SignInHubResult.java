// Stand-in for play-services-auth's SignInHubActivity result fields (play-services-auth is served, but the result code and data fields are private): no result is known here, so the activity finishes cancelled.
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class SignInHubResult {
    private SignInHubResult() {
    }

    public static int code(Activity activity) {
        return Activity.RESULT_CANCELED;
    }

    public static Intent data(Activity activity) {
        return null;
    }
}
