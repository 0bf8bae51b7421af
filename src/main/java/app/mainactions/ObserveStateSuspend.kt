/*
 * Collects the card controller's command-progress flow into a CardEventHandler built with the
 * activity and 2; collect suspends until the flow ends or the coroutine is cancelled.
 */
package app.mainactions

import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlinx.coroutines.CoroutineScope

class ObserveStateSuspend(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(p1: CoroutineScope) {
        invokeSuspend()
    }

    suspend fun invokeSuspend(): Any? {
        val events = activity.requirePureCardController().cardControlledProgressProcessor.commandProgressFlow
        val collector = CardEventHandler(activity, 2)

        events.collect(collector)
    }
}
