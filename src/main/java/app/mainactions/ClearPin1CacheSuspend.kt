/*
 * Runs as a coroutine action: invoke ignores its scope and calls invokeSuspend, which fetches the
 * activity's clearPin1Cache function, calls it once and returns Unit.
 */
package app.mainactions

import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlinx.coroutines.CoroutineScope

/** Clears the cached PIN1. */
class ClearPin1CacheSuspend(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(p1: CoroutineScope) {
        invokeSuspend()
    }

    suspend fun invokeSuspend(): Any? {
        val clearPin1Cache = activity.clearPin1Cache

        clearPin1Cache()
        return Unit
    }
}
