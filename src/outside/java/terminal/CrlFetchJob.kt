/*
 * Feeds every value of owner's crlManager status flow to a DispatchCollector.
 */
package terminal

import app.proxy.bridge.DispatchCollector

internal suspend fun CrlFetchJob(owner: PkiConfigurator) {
    val statusFlow = owner.crlManager.statusFlow
    val collector = DispatchCollector(12, owner)
    statusFlow.collect(collector)
}
