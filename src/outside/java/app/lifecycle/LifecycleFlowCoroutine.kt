package app.lifecycle

import app.pin.dispatch.DispatchingLambda
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Collects [flow] into [ref]; switches to [context] first unless it is empty.
 */
internal suspend fun CoroutineScope.lifecycleFlow(
    context: CoroutineContext,
    flow: Flow<Any?>,
    ref: OwnerRef,
) {
    // Only an exactly empty context matches; any element, even the current dispatcher, takes the
    // withContext branch.
    val useDefaultContext = context == EmptyCoroutineContext

    if (useDefaultContext) {
        // No context to switch to: collect in the current coroutine
        val action = DispatchingLambda(ref, 2)
        flow.collect(action)
    } else {
        // Suspends until the flow completes or this coroutine is cancelled.
        withContext(context) {
            flowCollect(flow, ref)
        }
    }
}
