package unnamed

class CollectCoroutine(
    val owner: Ik,
    val collector: iL
) : suspend (Gs) -> Unit {
    override suspend fun invoke(scope: Gs) {
        // A fresh holder per invocation, so no value carries over between runs.
        val holder = ValueHolder<Any?>()
        val source = owner.d
        val emitFun = Gk(holder, scope, owner, collector)
        source.a(emitFun)
    }
}
