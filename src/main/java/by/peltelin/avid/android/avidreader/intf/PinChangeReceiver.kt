package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PIN2Change
import errors.ErrorCallback
import results.ResultCallback

/**
 * The host of the PIN change forms (`ui/Pin1ChangeFragment`, `ui/Pin2ChangeFragment`) changes the PIN on the card.
 */
interface PinChangeReceiver {
    /**
     * [auth] proves the right to change (PIN1), [request] names the PIN with its current and new value.
     */
    fun changePin(auth: PIN, request: PIN2Change, errorCallback: ErrorCallback, resultCallback: ResultCallback)
}
