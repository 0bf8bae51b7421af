package app.mainactions

import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlinx.coroutines.CoroutineScope

class ObserveStateSuspend(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(p1: CoroutineScope) {
        invokeSuspend()
    }

    suspend fun invokeSuspend(): Any? {
        val z = activity

        val events = z.requirePureCardController().cardControlledProgressProcessor.commandProgressFlow
        val collector = CardEventHandler(z, 2)

        events.collect(collector)
    }
}
