/*
 * Reads the device's NFC adapter once, sorts it into an NfcState and logs it. When that state's
 * ordinal maps to a non-empty message, it shows the message through the activity's dialog manager,
 * with a ClickHandler that carries the state. There is no suspension point, so the coroutine
 * returns as soon as the dialog is requested.
 */
package app.mainactions

import android.content.Context
import android.nfc.NfcManager
import android.util.Log
import android.view.View
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import nfc.NfcState

class CheckNfcSuspend(val activity: MainActivity,
    val view: View) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        invokeSuspend()
    }

    fun invokeSuspend(): Any? {
        val applicationContext: Context = activity.applicationContext
        // defaultAdapter is null when NFC is not available on the device, and that case falls to
        // the else branch.
        val nfcAdapter = (applicationContext.getSystemService(Context.NFC_SERVICE) as NfcManager).defaultAdapter
        val nfcState = when {
            nfcAdapter != null && nfcAdapter.isEnabled -> NfcState.NFC_OK
            nfcAdapter != null && !nfcAdapter.isEnabled -> NfcState.NFC_DISABLED
            else -> NfcState.NFC_NOT_AVAIL
        }

        Log.i("MainActivity", "checkNfc: $nfcState")

        // Ordinal 0 yields an empty string, which skips the dialog below.
        val message = when (nfcState.ordinal) {
            0 -> ""
            1 -> activity.getString(R.string.nfc_disabled)
            2 -> activity.getString(R.string.nfc_not_available)
            else -> throw NoWhenBranchMatchedException()
        }

        if (message.isNotEmpty()) {
            val appDialogManager = activity.appDialogManager
            val action = ClickHandler(0, nfcState)
            appDialogManager.showMessageOnMainThread(view, message, action, 40)
        }

        return Unit
    }
}
