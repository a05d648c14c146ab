// Stand-in for the R8-named members of firebase-messaging's EnhancedIntentService (f, a: its finish-task step, private in the served jar), as TaskCompletionListener kind 3 calls them; the served service finishes its own tasks, so these do nothing.
package unnamed;

import android.content.Intent;

public class EnhancedIntentService {
    public static int f;

    public void a(Intent intent) {
    }
}
