package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flowEmitter] into this receiver while the lifecycle is at least [minState].
 */
internal suspend fun OwnerRef.repeatOnLifecycle(
    lifecycleRegistry: Lifecycle,
    minState: Lifecycle.State,
    context: CoroutineContext,
    flowEmitter: Flow<Any?>,
) {
    val ref = this
    // Collection is cancelled below minState and restarted fresh on return; resumes only when
    // destroyed.
    lifecycleRegistry.repeatOnLifecycle(minState) {
        lifecycleFlow(context, flowEmitter, ref)
    }
}
