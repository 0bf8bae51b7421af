/*
 * Enqueues a one-time CrlUpdateWorker request, then reads the period and passes it to
 * delayWithBackoff, all on the given dispatcher. Any exception thrown along the way becomes
 * Result.failure, and otherwise the call returns success.
 */
package app.crl3

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import by.peltelin.avid.android.avidreader.app.CrlUpdateWorker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PinSyncScheduler(
    val scope: CoroutineDispatcher,
    val context: Context,
    val pinRepository: PinRepository,
    val delayScheduler: DelayScheduler,
) {

    suspend fun run(): Result<Unit> = withContext(scope) {
        try {
            WorkManager.getInstance(context).enqueue(
                listOf(
                    OneTimeWorkRequestBuilder<CrlUpdateWorker>().build(),
                ),
            )
            // The work request is already enqueued here, so it stays queued even if this read or
            // the delay fails.
            val result = pinRepository.checkPin()
            when {
                result.isFailure -> Unit
                else -> {
                    val value = result.getOrThrow()
                    // The second argument is value times 60, so the default 168 becomes 10080; the
                    // Result returned here is discarded.
                    delayScheduler.delayWithBackoff(value, value * 60L)
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
