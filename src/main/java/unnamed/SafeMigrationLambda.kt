package unnamed

import androidx.datastore.core.CorruptionException

class SafeMigrationLambda(
    private val firstStore: ValueHolder,
    private val migration: MigrationSource,
    private val resultHolder: IntHolder,
) : SuspendAction {
    override suspend fun invoke() {
        try {
            // If readData throws, firstStore keeps its earlier value, and that value is written
            // back below.
            firstStore.value = migration.readData()
            resultHolder.value = (migration.versionSource().readVersion() as Number).toInt()
        } catch (e: CorruptionException) {
            // Write back the last read value and take the version from that write
            resultHolder.value = (migration.writeData(firstStore.value, true) as Number).toInt()
        }
    }
}
