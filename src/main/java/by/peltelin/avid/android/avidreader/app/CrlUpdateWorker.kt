package by.peltelin.avid.android.avidreader.app

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import by.peltelin.avid.android.avidreader.terminal.CertsProvider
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
        val certsProvider = try {
            // AvApp is not in the build yet: its injected certsProvider field is read by name
            appContext.javaClass.getField("certsProvider").get(appContext) as CertsProvider
        } catch (e: ReflectiveOperationException) {
            Log.e("CrlUpdateWorker", "Failed to cast appContext to AvApp")
            return Result.failure()
        }
        Log.d("CrlUpdateWorker", "CertsProvider: $certsProvider")
        // The refresh runs detached from the worker, which reports success right away
        CoroutineScope(Dispatchers.IO).launch {
            certsProvider.updateCrls()
        }
        return Result.success()
    }
}
