package app.startup3

import android.util.Log
import app.fragments.ProgressDialogFragment
import kotlinx.coroutines.delay

/**
 * Keeps a progress dialog visible for at least the configured minimum time before passing it to
 * the finish callback.
 */
class ProgressHoldDelay(
    private val config: HoldConfig,
    private val progressState: PlaceableLayoutHelper,
    private val onFinish: (ProgressDialogFragment) -> Unit,
    private val dialogHolder: ProgressDialogFragment
) {
    suspend fun run() {
        val now = System.currentTimeMillis()
        Log.d("ProgressHoldingCarry", "extractProgressDialog: finishTime = $now")
        val minTime = config.minShowSeconds
        if (minTime > 0) {
            val elapsed = now - progressState.showStartTime
            // For example, a two-second minimum with 500 ms elapsed waits 1500 ms; once the
            // elapsed time reaches the minimum, the callback runs at once.
            val delayTime = (minTime * 1000L) - elapsed
            Log.d("ProgressHoldingCarry", "extractProgressDialog: w = $elapsed, t = $delayTime")
            if (delayTime > 0) {
                delay(delayTime)
            }
        }
        onFinish(dialogHolder)
    }
}
