package work

import androidx.work.CoroutineWorker

/**
 * Completes the future held by [state] with the worker's foreground info.
 */
public class ContentWorkerUpdate(
    private val state: ContentWorkerState,
    private val worker: CoroutineWorker
) {
    public suspend operator fun invoke() {
        // Calls getForegroundInfo() and passes its result to whoever waits on state.future.
        state.future.set(worker.getForegroundInfo())
    }
}
