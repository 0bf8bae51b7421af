package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.app.PIN
import errors.ErrorCallback
import results.ResultCallback

/**
 * The host of the PIN unblock forms (`ui/Pin1UnlockFragment`, `ui/Pin2UnlockFragment`) sets a blocked PIN anew.
 */
interface PinUnlockReceiver {
    /**
     * [puk] unblocks; [newPin] is the PIN to set with its new value.
     */
    fun unlockPin(puk: PIN, newPin: PIN, errorCallback: ErrorCallback, resultCallback: ResultCallback)
}
