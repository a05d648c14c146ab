// The library roles that R8 merged into InsetsTypes and that reach internals no served artifact
// offers, moved here out of the build (pom.xml lists this file): guava AbstractFuture's AtomicHelper
// (its Waiter and Listener are private), Room 2.7's DBUtil transaction helpers (the build serves
// Room 2.6.1), firebase-database's priority nodes and firebase-firestore's index matching (neither
// is served; their stand-ins hold no such internals).
package unnamed

import com.google.firebase.database.DatabaseException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

abstract class InsetsTypesInternals {
    abstract fun getNode(argument: PendingFuture): WaiterNode
    abstract fun setOwnerThread(argument1: WaiterNode?, argument2: Thread)
    abstract fun getEntry(argument: PendingFuture): ListenerNode
    abstract fun compareNodes(argument1: PendingFuture, argument2: WaiterNode, argument3: WaiterNode?): Boolean
    abstract fun equalValues(argument1: PendingFuture?, argument2: Any?, argument3: Any?): Boolean
    abstract fun updatePair(argument1: WaiterNode?, argument2: WaiterNode)
    abstract fun compareEntries(argument1: PendingFuture, argument2: ListenerNode, argument3: ListenerNode): Boolean
    companion object {
        fun withTransactionBlocking(
            db: TransactionDatabase,
            inTransaction: Boolean,
            isReadOnly: Boolean,
            block: (Any?) -> Any?
        ): Any? {
            db.checkAccess()

            // In compat mode, blocking access from outside a transaction but on a context that
            // carries a transaction context is refused.
            if (db.isCompatMode() && !db.isInTransaction() && db.transactionContext.get() != null) {
                throw IllegalStateException(
                    "Cannot access database on a different coroutine context inherited from a suspending transaction."
                )
            }

            return runBlocking(block = BlockingTransactionStep(null, block, db, inTransaction, isReadOnly))
        }
        suspend fun withTransaction(
            db: TransactionDatabase,
            inTransaction: Boolean,
            block: TransactionBlock
        ): Any? {
            // An open compat database already in a transaction reuses the current connection
            // instead of switching context.
            return if (db.isCompatMode() && db.isOpen() && db.isInTransaction()) {
                db.useConnection(inTransaction, SuspendingTransactionStep(null, block, db, false, inTransaction))
            } else {
                val coroutineScope = resolveCoroutineScope(db)
                withContext(coroutineScope, ContextTransactionStep(null, block, db, inTransaction, false))
            }
        }
        suspend fun resolveCoroutineScope(db: TransactionDatabase): CoroutineContext {
            val context: CoroutineContext
            if (db.isCompatMode()) {
                // In compat mode, calling from a context that already holds a transaction element
                // throws.
                if (coroutineContext.get(TransactionElementKey.KEY) != null) {
                    throw ClassCastException()
                }
                context = db.coroutineScope.context
            } else {
                context = db.coroutineScope.context
            }
            return context
        }
        fun isValidPriority(node: DataStore): kotlin.Boolean {
            // Valid only when the node carries no priority of its own and is empty, a double, a
            // string or a server value.
            return node.priority.isEmpty() && (node.isEmpty() || node is DoubleValue || node is StringNode || node is ServerValueNode)
        }
        fun validateNodePriority(path: NodePath?, priorityNode: Any?): DataStore {
            val lazyNodeFactory = JsonOptions.EMPTY
            var priority: DataStore = AudioHelper.createNode(priorityNode, lazyNodeFactory)
            // Long priorities are widened to double so they pass the check: 5 becomes 5.0.
            if (priority is LongValue) {
                priority = DoubleValue(priority.value.toDouble(), lazyNodeFactory)
            }
            if (!isValidPriority(priority)) {
                val pathPart = if (path != null) "Path '$path'" else "Node"
                throw DatabaseException(
                    ErrorReporter.concat(
                        StringBuilder(),
                        pathPart,
                        " contains invalid priority: Must be a string, double, ServerValue, or null"
                    )
                )
            }
            return priority
        }
        fun matchesArrayFilter(request: ItemRequest?, segment: IndexSegment?): kotlin.Boolean {
            var z = false
            if (request != null) {
                val fieldPath = segment!!.fieldPath
                if (request.fieldPath.equals(fieldPath)) {
                    val operator = request.operator
                    val isArrayOperator = operator == QueryOperator.ARRAY_CONTAINS || operator == QueryOperator.ARRAY_CONTAINS_ANY
                    // Matches when the segment kind is 3 exactly when the operator is an
                    // array-contains kind.
                    if (ErrorReporter.isSameKind(segment.kind, 3) == isArrayOperator) {
                        z = true
                    }
                }
            }
            return z
        }
        fun matchesIndexFilter(pair: SignedIndexPair, segment: IndexSegment): kotlin.Boolean {
            if (!pair.fieldPath.equals(segment.fieldPath)) {
                return false
            }
            val i = segment.kind
            // Matches only when both kinds are 1 or both are 2.
            return ErrorReporter.isSameKind(i, 1) && ErrorReporter.isSameKind(pair.kind, 1) || ErrorReporter.isSameKind(i, 2) && ErrorReporter.isSameKind(pair.kind, 2)
        }
    }
}
