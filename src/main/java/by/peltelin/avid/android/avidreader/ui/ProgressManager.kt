/*
 * Closeable wrapper that shows progress through a ProgressViewer as soon as it is constructed and
 * hides it on close, passing along the status and resultMessage set in the meantime. Used in a use
 * block, the hide runs even when the work throws.
 */
package by.peltelin.avid.android.avidreader.ui

import android.view.View
import by.peltelin.avid.android.avidreader.intf.ProgressViewer
import java.io.Closeable

@Deprecated("Deprecated in new UI design. Use your own progress visualization.")
class ProgressManager(
    private val progressViewer: ProgressViewer,
    private val initParam: ProgressViewer.ProgressParameters,
    cancelListener: View.OnClickListener
) : Closeable {

    var status = false
    var resultMessage: String? = null

    init {
        progressViewer.showProgress(initParam, cancelListener)
    }

    override fun close() {
        // A null resultMessage is passed as an empty string.
        progressViewer.hideProgress(status, resultMessage ?: "")
    }
}
