package by.peltelin.avid.android.avidreader.app

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CrlUpdateWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Log.d("CrlUpdateWorker", "CrlUpdateWorker: $appContext")
        // appContext must be the AvApp instance; any other Context throws on the cast, and the
        // work ends as failure without refreshing CRLs.
        val avApp = try {
            appContext as AvApp
        } catch (e: ClassCastException) {
            Log.e("CrlUpdateWorker", "Failed to cast appContext to AvApp")
            return Result.failure()
        }
        val certsProvider = avApp.certsProvider
        Log.d("CrlUpdateWorker", "CertsProvider: $certsProvider")
        // The refresh runs detached from the worker, which reports success right away
        CoroutineScope(Dispatchers.IO).launch {
            certsProvider.updateCrls()
        }
        return Result.success()
    }
}
