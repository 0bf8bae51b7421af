package app.mainactions

import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlinx.coroutines.CoroutineScope

/** Collects changes of the CA storage into the activity. */
class CaStorageObserveSuspend(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(p1: CoroutineScope) {
        invokeSuspend()
    }

    suspend fun invokeSuspend(): Any? {
        val caStorage = activity.caStorage

        val events = caStorage.getUpdateCrlsEventsFlow()

        val collector = CardEventHandler(activity, 3)
        // A state flow never completes: this collects until the coroutine is cancelled.
        events.collect(collector)
    }
}
