/*
 * Shows a message over a view, given either as text or as a resource id, with an optional click
 * listener, length, error flag and positive-button text.
 */
package by.peltelin.avid.android.avidreader.intf

import android.view.View

interface MessageViewer {
    
    fun showMessage(
        view: View,
        message: String,
        listener: View.OnClickListener? = null,
        length: Int = 0,
        error: Boolean = false,
        positiveText: String? = null,
    )

    
    fun showMessage(
        view: View,
        resource: Int,
        listener: View.OnClickListener? = null,
        length: Int = 0,
        error: Boolean = false,
        positiveText: String? = null,
    )

}
