/*
 * Runs as a background WorkManager job that refreshes certificate revocation lists through the
 * application's certs provider. It casts its context to AvApp, blocks on updateCrls on the IO
 * dispatcher and turns the outcome into a worker result: failure on a wrong context type, retry
 * when the update throws, success otherwise.
 */
package by.peltelin.avid.android.avidreader.app

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class CrlUpdateWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Log.d("CrlUpdateWorker", "CrlUpdateWorker: $appContext")
        val avApp = try {
            appContext as AvApp
        } catch (e: ClassCastException) {
            Log.e("CrlUpdateWorker", "Failed to cast appContext to AvApp")
            // Failure rather than retry, because the context type would be the same on a later
            // attempt.
            return Result.failure()
        }
        val certsProvider = avApp.certsProvider
        Log.d("CrlUpdateWorker", "CertsProvider: $certsProvider")
        // The refresh runs within the worker, which reports its outcome once it has finished
        try {
            runBlocking(Dispatchers.IO) {
                certsProvider.updateCrls()
            }
        } catch (e: Exception) {
            Log.e("CrlUpdateWorker", "CRL update failed", e)
            return Result.retry()
        }
        return Result.success()
    }
}
