package unnamed;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The delayed check at the end of DatabaseHandler.startTasks: FirestoreInitCoroutine, launched on
 * the main dispatcher as VinappServiceStub launches it, queues the activities worker 15 seconds
 * later if Firestore is still not initialized for a signed-in user.
 */
public final class BackgroundInit {

    public static void start() {
        ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new FirestoreInitCoroutine(null, null), 3);
    }
}
