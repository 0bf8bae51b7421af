/*
 * Reads a PUK and a new PIN2, checks their lengths against the PUK and PIN2 rules, and asks the
 * host activity to unlock PIN2. It mirrors the PIN1 unlock form, except that the new value is
 * tagged PinType.PIN2 and the form shows the PIN2 fields. validate yields an empty list only when
 * both lengths pass.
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

class Pin2UnlockFragment : BaseAuthFragment() {

    override val pages: List<View>
        get() = listOf(
            binding.textInputLayoutPuc,
            binding.textMessagePucAuth,
            binding.textInputLayoutNewPin2,
            binding.textMessage7digits,
            binding.linearLayoutButtons,
        )

    /**
     * The PUK goes first as the authorizing PIN and the new PIN2 second; the error callback is
     * passed before the result callback.
     */
    override fun authenticate(resultCallback: ResultCallback, errorCallback: ErrorCallback) {
        (activity as PinUnlockReceiver).unlockPin(
            PIN(PinType.PUK, binding.pukEdit.text.toString()),
            PIN(PinType.PIN2, binding.newPin2Edit.text.toString()),
            errorCallback,
            resultCallback,
        )

    }

    override fun validate(): LinkedList<FieldError> {
        return LinkedList<FieldError>().apply {
            if (!CardUtils.isPinFilledOK(PinType.PUK, binding.pukEdit.text.length)) {
                add(FieldError(FieldName.Puc, PinType.PUK))
            }
            if (!CardUtils.isPinFilledOK(PinType.PIN2, binding.newPin2Edit.text.length)) {
                add(FieldError(FieldName.NewPin2, PinType.PIN2))
            }
        }
    }
}
