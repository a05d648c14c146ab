/*
 * Suspend block that calls h on owner's c; the scope is ignored.
 */
package unnamed

class LifecycleStartCoroutine(
    val owner: LX
) : suspend (Gs) -> Unit {
    override suspend fun invoke(scope: Gs) {
        owner.c.h()
    }
}
