package by.peltelin.avid.android.avidreader.ui

import pinform.BaseAuthFragment
import pinform.FieldError
import pinform.FieldName

import errors.ErrorCallback

import results.ResultCallback

import android.view.View

import java.util.LinkedList

import validation.PinValidation

import pin.PinStorage
import pin.PinType

import intf.PinUnlockReceiver

/**
 * Form for resetting PIN1 with the PUK. The current PIN1 is not asked for.
 */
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
     * Fails if the host activity does not implement PinUnlockReceiver. The PUK is passed first,
     * then the new PIN1.
     */
    override fun authenticate(resultCallback: ResultCallback, errorCallback: ErrorCallback) {
        (activity as PinUnlockReceiver).unlockPin(
            PinStorage(PinType.PUK, binding.pukEdit.text.toString()),
            PinStorage(PinType.PIN1, binding.newPin1Edit.text.toString()),
            errorCallback,
            resultCallback,
        )
    }

    /**
     * The PUK comes from pukEdit and is reported under FieldName.Puc. An empty list means both
     * lengths passed.
     */
    override fun validate(): LinkedList<FieldError> {
        return LinkedList<FieldError>().apply {
            if (!PinValidation.isValidLength(PinType.PUK, binding.pukEdit.text.length)) {
                add(FieldError(FieldName.Puc, PinType.PUK))
            }
            if (!PinValidation.isValidLength(PinType.PIN1, binding.newPin1Edit.text.length)) {
                add(FieldError(FieldName.NewPin1, PinType.PIN1))
            }
        }
    }
}
