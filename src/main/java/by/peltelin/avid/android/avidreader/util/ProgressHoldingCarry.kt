/*
 * Holds at most one progress dialog with its parameters and hands it to a closing operation only
 * once the configured minimum display time has passed. replaceProgressDialog records the start
 * time, and extractProgressDialog measures elapsed time against it. clearDialog drops the dialog
 * reference.
 */
package by.peltelin.avid.android.avidreader.util

import android.util.Log
import by.peltelin.avid.android.avidreader.intf.ProgressHolder
import by.peltelin.avid.android.avidreader.intf.ProgressViewer
import by.peltelin.avid.android.avidreader.ui.ProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("SameParameterValue")
class ProgressHoldingCarry : ProgressHolder {

    companion object {
        private const val TAG = "ProgressHoldingCarry"
    }

    private var progressDialog: ProgressDialog? = null
    private var progressParams: ProgressViewer.ProgressParameters? = null
    internal var progressStartTime: Long = 0

    @Synchronized
    override fun replaceProgressDialog(
        progressDialog: ProgressDialog,
        params: ProgressViewer.ProgressParameters
    ) {
        // A dialog still held from an earlier call is dismissed, so only one is ever tracked.
        if (this.progressDialog != null) {
            Log.w(TAG, "replaceProgressDialog: error! progressDialog not null - ${this.progressDialog}")
            Log.w(TAG, "replaceProgressDialog: ${this.progressDialog} will be dismissed automatically!")
            this.progressDialog?.dialog?.dismiss()
        }
        this.progressDialog = progressDialog
        this.progressParams = params
        this.progressStartTime = System.currentTimeMillis()

        Log.d(TAG, "progressDialog: set to $progressDialog, progressStartTime=$progressStartTime")
    }

    @Synchronized
    override fun extractProgressDialog(operation: (ProgressDialog) -> Unit) {
        // Does nothing when no dialog or no parameters are held. The dialog stays stored after
        // this call until clearDialog is called.
        this.progressDialog?.let { dialog ->
            this.progressParams?.let { params ->
                // Wait out the remaining minimum show time off the caller's thread
                CoroutineScope(Dispatchers.Default).launch {
                    val finishTime = System.currentTimeMillis()
                    Log.d(TAG, "extractProgressDialog: finishTime = $finishTime")
                    if (params.minShowTime > 0) {
                        val w = finishTime - progressStartTime
                        // minShowTime is in seconds. With 2 seconds and 500 ms elapsed, t is 1500
                        // ms of delay. Once the minimum has passed, t is not positive and there is
                        // no wait.
                        val t = (params.minShowTime * 1000L) - w
                        Log.d(TAG, "extractProgressDialog: w = $w, t = $t")
                        if (t > 0) {
                            delay(t)
                        }
                    }
                    // The operation runs on Dispatchers.Default, not on the main thread, so any UI
                    // work inside it must switch threads itself.
                    operation(dialog)
                }
            }
        }
    }

    override fun clearDialog() {
        this.progressDialog = null
    }
}
