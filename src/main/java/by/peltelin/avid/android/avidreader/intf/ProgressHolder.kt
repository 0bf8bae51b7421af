/*
 * Keeps a progress dialog: passes it to a callback, swaps in another dialog with new parameters,
 * or clears it.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.ui.ProgressDialog

/**
 * Keeper of progress dialog
 */
interface ProgressHolder {
    
    fun extractProgressDialog(operation: (ProgressDialog) -> Unit)

    
    
    
    fun replaceProgressDialog(
        progressDialog: ProgressDialog,
        params: ProgressViewer.ProgressParameters
    )

    fun clearDialog()
}
