package app.mainactions

import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlinx.coroutines.CoroutineScope

/** Starts the card controller and collects its events into the activity. */
class CardControllerInitSuspend(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(p1: CoroutineScope) {
        invokeSuspend()
    }

    suspend fun invokeSuspend(): Any? {
        val controller = activity.pureCardController

        // The controller's start (its collector of the engine's transceive events) is its setup(), which
        // SystemModule.providePureCardController runs once as it makes the controller; a second start would count
        // each event twice.

        val events = controller.cardControlledProgressProcessor.commandProgressFlow
        val collector = CardEventHandler(activity, 1)
        events.collect(collector)
    }
}
