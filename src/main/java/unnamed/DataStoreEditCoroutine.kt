/*
 * Runs one preferences edit while marking the current thread as editing, and refuses to start when
 * that thread is already inside an edit.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class DataStoreEditCoroutine(
    val editing: ThreadLocal<Boolean>,
    val store: DataStore<Preferences>,
    val editBlock: (MutablePreferences) -> Unit
) : suspend (CoroutineScope) -> Preferences {
    override suspend fun invoke(scope: CoroutineScope): Preferences {
        // get() returns null on a thread that never set the flag, and that counts as not editing.
        if (editing.get() == true) {
            throw IllegalStateException(
                "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
                        "This causes deadlocks, and is generally indicative of a code smell.\n" +
                        "Instead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
            )
        }

        editing.set(true)
        try {
            return store.edit(editBlock)
        } finally {
            // The flag is cleared in finally, so an edit that throws does not leave the thread
            // marked and block its later edits.
            editing.set(false)
        }
    }
}
