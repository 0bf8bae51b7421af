/*
 * Switches to the given dispatcher and hands this instance, with its dispatcher and context, to
 * delayLoop or ListLogFilesCoroutine, returning their result.
 */
package app.crl3

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DelayScheduler(val scope: CoroutineDispatcher, val context: Context) {

    suspend fun delayWithBackoff(value: Int, delay: Long): Result<Unit> = withContext(scope) {
        delayLoop(value, delay, this@DelayScheduler)
    }

    suspend fun runWork(): Result<Unit> = withContext(scope) {
        ListLogFilesCoroutine(this@DelayScheduler)
    }
}
