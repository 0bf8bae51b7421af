package app.mainactions

import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlinx.coroutines.CoroutineScope

/** Collects changes of the CA storage into the activity. */
class CaStorageObserveSuspend(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(p1: CoroutineScope) {
        invokeSuspend()
    }

    suspend fun invokeSuspend(): Any? {
        val z = activity
        val caStorage = z.caStorage

        val e = caStorage.getUpdateCrlsEventsFlow()

        val collector = CardEventHandler(z, 3)
        // A state flow never completes: this collects until the coroutine is cancelled.
        e.collect(collector)
    }
}
