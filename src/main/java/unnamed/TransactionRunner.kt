/*
 * Adapts a DatabaseConnection to the transaction host API. Statements are prepared and closed
 * around a single block, and withTransaction runs its block inside a transaction begun in the
 * requested mode.
 */
package unnamed

class TransactionRunner(@JvmField val database: DatabaseConnection) : TransactionHost, ConnectionHolder {
    override fun rawConnection(): RawConnection = database

    override suspend fun <T> runInSession(sql: String, block: (SqlStatement) -> T): T =
        database.prepare(sql).use { block(it) }

    override suspend fun isInTransaction(): Boolean = database.db.inTransaction()

    override suspend fun <T> withTransaction(mode: TransactionMode, block: suspend (TransactionScope) -> T): T =
        runTransaction(mode, block)

    suspend fun <T> runTransaction(mode: TransactionMode, block: suspend (TransactionScope) -> T): T {
        val db = database.db
        db.inTransaction()
        when (mode) {
            TransactionMode.DEFAULT -> db.beginTransaction()
            TransactionMode.IMMEDIATE -> db.beginTransactionImmediate()
            TransactionMode.EXCLUSIVE -> db.beginTransactionExclusive()
        }
        // The success mark is set only after block returns, so a block that throws reaches
        // endTransaction without it; endTransaction runs in every case.
        try {
            val result: T = block(TransactionScope(this, 1))
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
            // transaction state is queried again once the transaction has ended
            db.inTransaction()
        }
    }
}
