package work

import androidx.work.CoroutineWorker

// Runs the worker and reports its result or failure through the worker's future.
public class WorkerRun(private val worker: CoroutineWorker) {
    public suspend operator fun invoke() {
        // Every Throwable is caught, so the future is completed on both success and failure.
        try {
            val doWork = worker.doWork()
            worker.future.set(doWork)
        } catch (throwable: Throwable) {
            worker.future.setException(throwable)
        }
    }
}
