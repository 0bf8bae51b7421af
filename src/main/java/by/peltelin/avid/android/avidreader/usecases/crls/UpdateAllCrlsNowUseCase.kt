/*
 * Starts a CRL update right away, then re-registers the periodic one. On the IO dispatcher it
 * enqueues a single CrlUpdateWorker run. It then reads the stored period in hours and passes it to
 * the periodic scheduling use case. Any exception is returned as a failed Result.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import by.peltelin.avid.android.avidreader.app.CrlUpdateWorker
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UpdateAllCrlsNowUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @ApplicationContext private val context: Context,
    private val getCrlUpdatePeriodInHoursUseCase: GetCrlUpdatePeriodInHoursUseCase,
    private val setCrlUpdateWorkManagerUseCase: SetCrlUpdateWorkManagerUseCase
) {
    /**
     * If the period lookup fails, this still returns success: the one-off run stays enqueued, but
     * the periodic schedule is not touched.
     */
    suspend operator fun invoke(): Result<Unit> {
        return withContext(dispatcher) {
            try {
                val workRequest = OneTimeWorkRequest.Builder(CrlUpdateWorker::class.java).build()
                WorkManager.getInstance(context).enqueue(workRequest)

                val currentCountResult = getCrlUpdatePeriodInHoursUseCase()
                if (currentCountResult.isSuccess) {
                    val currentCount = currentCountResult.getOrThrow()
                    // The second argument is the period times 60, so a stored period of 24 passes
                    // 24 and 1440.
                    setCrlUpdateWorkManagerUseCase(currentCount, currentCount * 60L)
                }

                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
