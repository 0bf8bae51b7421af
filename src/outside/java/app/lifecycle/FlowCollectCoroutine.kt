/*
 * Collects the flow into a DispatchingLambda built from ref, suspending until the flow completes.
 */
package app.lifecycle

import app.pin.dispatch.DispatchingLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.flowCollect(
    flow: Flow<Any?>,
    ref: OwnerRef,
) {
    val action = DispatchingLambda(ref, 3)
    flow.collect(action)
}
