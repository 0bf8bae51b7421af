/*
 * Coroutine body that collects a float flow through a kind-0 DispatchCollector, so each emission
 * sets the ProgressHolder's scale.
 */
package app.proxy.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class CollectProgressCoroutine(private val owner: StateFlow<Float>, private val stateFlow: ProgressHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tg = DispatchCollector(0, stateFlow)
        owner.collect(tg)
    }
}
