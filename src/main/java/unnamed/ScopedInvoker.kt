/*
 * Lets the wrapped block be called directly, returning its suspended result.
 */
package unnamed

class ScopedInvoker(private val block: SafeMigrationLambda) {

    suspend operator fun invoke(): Any? {
        return block.invoke()
    }
}
