package unnamed

class RunCollectCoroutine(
    val flow: gL,
    val collector: tx0
) : suspend (Gs) -> Unit {
    override suspend fun invoke(scope: Gs) {
        // Collects flow into collector; the scope argument is not used.
        flow.a(collector)
    }
}
