/*
 * Two flow helpers: one runs a suspending action on each value before passing it downstream, and
 * the other turns a subscriber-count flow into a single START command.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.flow

internal fun <T> Flow<T>.emitAfter(action: suspend (T) -> Unit): Flow<T> = flow {
    this@emitAfter.collect { value ->
        action(value)
        emit(value)
    }
}

// Emits START once, as soon as the subscriber count first becomes positive.
internal suspend fun FlowCollector<SharingCommand>.startOnFirstSubscriber(subscriptionCount: Flow<Int>) {
    // This flag is never reset, so later drops to zero emit no STOP.
    var started = false
    subscriptionCount.collect { count ->
        if (count > 0 && !started) {
            started = true
            emit(SharingCommand.START)
        }
    }
}
