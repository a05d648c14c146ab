package unnamed

import kotlinx.coroutines.CoroutineScope

class DataStoreEditCoroutine(
    val storage: PreferencesStorage,
    val editBlock: (PreferenceSnapshot) -> Unit
) : suspend (CoroutineScope) -> PreferenceSnapshot {
    override suspend fun invoke(scope: CoroutineScope): PreferenceSnapshot {
        // A nested edit on the same storage is rejected here instead of being left to deadlock
        // inside update.
        if (storage.editing.get() == true) {
            throw IllegalStateException(
                "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
                        "This causes deadlocks, and is generally indicative of a code smell.\n" +
                        "Instead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
            )
        }

        // The flag is cleared in finally, so a failed update does not block later edits.
        storage.editing.set(true)
        try {
            return storage.store.update(EditTransaction(EditAction(editBlock, null), null)) as PreferenceSnapshot
        } finally {
            storage.editing.set(false)
        }
    }
}
