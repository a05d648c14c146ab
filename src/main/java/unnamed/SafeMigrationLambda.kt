package unnamed

import androidx.datastore.core.CorruptionException
import kotlin.jvm.internal.Ref

class SafeMigrationLambda(
    private val firstStore: Ref.ObjectRef<Any?>,
    private val migration: MigrationSource,
    private val resultHolder: Ref.IntRef,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            // If readData throws, firstStore keeps its earlier value, and that value is written
            // back below.
            firstStore.element = migration.readData()
            resultHolder.element = (migration.versionSource().readVersion() as Number).toInt()
        } catch (e: CorruptionException) {
            // Write back the last read value and take the version from that write
            resultHolder.element = (migration.writeData(firstStore.element, true) as Number).toInt()
        }
    }
}
