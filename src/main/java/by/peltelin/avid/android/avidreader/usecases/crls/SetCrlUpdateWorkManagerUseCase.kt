/*
 * Schedules or cancels one unique WorkManager job, "CrlUpdateWork", which runs CrlUpdateWorker
 * periodically. A non-negative period enqueues the job with the given initial delay, and it runs
 * only while the network is connected and the battery is not low. A negative period cancels the
 * job under the same name.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

import android.content.Context

import by.peltelin.avid.android.avidreader.app.CrlUpdateWorker
import by.peltelin.avid.android.avidreader.di.IoDispatcher

import dagger.hilt.android.qualifiers.ApplicationContext

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SetCrlUpdateWorkManagerUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @ApplicationContext val context: Context
) {

    // Отрицательный период отменяет периодическое обновление CRL
    suspend operator fun invoke(
        periodHours: Int,
        delayMinutes: Long = SHORT_INIT_DELAY_MINUTES
    ): Result<Unit> = withContext(dispatcher) {
        // Zero counts as scheduling: WorkManager raises any period below its fifteen-minute
        // minimum to that minimum.
        if (periodHours >= 0) {
            val constraints =
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .build()

            // For example, periodHours 24 with the default delay makes the first run eligible
            // after 20 minutes and later runs every 24 hours, each only once the constraints are
            // met.
            val workRequest: PeriodicWorkRequest =
                PeriodicWorkRequest.Builder(CrlUpdateWorker::class.java, periodHours.toLong(), TimeUnit.HOURS)
                    .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()

            // The fixed unique name means that repeated calls keep a single job, whose period and
            // delay are replaced in place.
            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    "CrlUpdateWork",
                    ExistingPeriodicWorkPolicy.UPDATE, //перезапишет новыми данными
                    workRequest
                )
        } else {
            WorkManager.getInstance(context)
                .cancelUniqueWork("CrlUpdateWork")
        }
        // Success is returned without waiting for WorkManager to confirm the enqueue or cancel.
        Result.success(Unit)
    }

    companion object {
        /**
         * Default initial delay, in minutes, before the first run.
         */
        const val SHORT_INIT_DELAY_MINUTES = 20L
    }
}
