/*
 * Reads a PUK and a new PIN1, checks each length against its own type's rule, and asks the host
 * activity to unlock PIN1 with them. validate returns one FieldError per failing field and an
 * empty list when both pass. authenticate passes the PUK as the authorizing PIN and the new PIN1
 * as the replacement, together with the caller's callbacks.
 */
package by.peltelin.avid.android.avidreader.ui

import pinform.BaseAuthFragment
import pinform.FieldError
import pinform.FieldName

import errors.ErrorCallback

import results.ResultCallback

import android.view.View

import java.util.LinkedList

import by.peltelin.avid.android.avidreader.util.CardUtils

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType

import by.peltelin.avid.android.avidreader.intf.PinUnlockReceiver

class Pin1UnlockFragment : BaseAuthFragment() {

    override val pages: List<View>
        get() = listOf(
            binding.textInputLayoutPuc,
            binding.textMessagePucAuth,
            binding.textInputLayoutNewPin1,
            binding.textMessage6digits,
            binding.linearLayoutButtons,
        )

    /**
     * The cast throws if the host activity does not implement PinUnlockReceiver; the error
     * callback is passed before the result callback.
     */
    override fun authenticate(resultCallback: ResultCallback, errorCallback: ErrorCallback) {
        (activity as PinUnlockReceiver).unlockPin(
            PIN(PinType.PUK, binding.pukEdit.text.toString()),
            PIN(PinType.PIN1, binding.newPin1Edit.text.toString()),
            errorCallback,
            resultCallback,
        )
    }

    override fun validate(): LinkedList<FieldError> {
        return LinkedList<FieldError>().apply {
            if (!CardUtils.isPinFilledOK(PinType.PUK, binding.pukEdit.text.length)) {
                add(FieldError(FieldName.Puc, PinType.PUK))
            }
            if (!CardUtils.isPinFilledOK(PinType.PIN1, binding.newPin1Edit.text.length)) {
                add(FieldError(FieldName.NewPin1, PinType.PIN1))
            }
        }
    }
}
