/*
 * Shows progress on screen: showProgress opens it with parameters and a cancel listener,
 * updateProgressValue feeds current and total counts with details, and hideProgress ends it with a
 * status and result text.
 */
package by.peltelin.avid.android.avidreader.intf

import android.view.View

/**
 * Visual element showing progress in onscreen terms
 */
interface ProgressViewer {

    /**
     * Progress has been requested
     */
    fun showProgress(
        progressParameters: ProgressParameters,
        cancelListener: View.OnClickListener
    )

    fun updateProgressValue(values: MeasurableProgressValues)

    fun hideProgress(status: Boolean, result: String)

    /**
     * Current and total progress counts, with details text that defaults to empty.
     */
    data class MeasurableProgressValues(
        val currentProgress: Int,
        val totalProgress: Int,
        val details: String = "",
    )

    /**
     * Parameters for showing progress
     */
    class ProgressParameters(
        val title: CharSequence,
        val message: CharSequence,
        val minShowTime: Int = 0,
        val showCancel: Boolean = true,
        val showImage: Boolean = false,
        val showActualProgress: Boolean = false
    )
}
