/*
 * Gathers PIN1, the current PIN2 and a new PIN2, and asks the host activity to change PIN2 with
 * PIN1 as the authorization. validate checks each field against its own type, so the PIN1 field
 * uses the PIN1 rule and both PIN2 fields use the PIN2 rule. pages adds a PIN1 prompt message
 * ahead of the PIN2 fields.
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

import by.peltelin.avid.android.avidreader.app.PIN2Change
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType

import by.peltelin.avid.android.avidreader.intf.PinChangeReceiver

class Pin2ChangeFragment : BaseAuthFragment() {

    override val pages: List<View>
        get() = listOf(
            binding.textInputLayoutCurrentPin1,
            binding.textMessagePin1Auth,
            binding.textInputLayoutCurrentPin2,
            binding.textInputLayoutNewPin2,
            binding.textMessage7digits,
            binding.linearLayoutButtons,
        )

    override fun authenticate(resultCallback: ResultCallback, errorCallback: ErrorCallback) {
        // Unlike the PIN1 change form, PIN1 here only authorizes; the change request itself
        // carries the PIN2 old and new values.
        val pin1: String = binding.currentPin1Edit.text.toString()
        val oldPin2: String = binding.currentPin2Edit.text.toString()
        val newPin2: String = binding.newPin2Edit.text.toString()
        (activity as PinChangeReceiver).changePin(
            PIN(PinType.PIN1, pin1),
            PIN2Change(PinType.PIN2, oldPin2, newPin2),
            errorCallback,
            resultCallback,
        )
    }

    /**
     * Errors are added in form order, so if all three fields fail the list holds CurrentPin1,
     * CurrentPin2, NewPin2.
     */
    override fun validate(): LinkedList<FieldError> {
        return LinkedList<FieldError>().apply {
            if (!CardUtils.isPinFilledOK(PinType.PIN1, binding.currentPin1Edit.text.length)) {
                add(FieldError(FieldName.CurrentPin1, PinType.PIN1))
            }
            if (!CardUtils.isPinFilledOK(PinType.PIN2, binding.currentPin2Edit.text.length)) {
                add(FieldError(FieldName.CurrentPin2, PinType.PIN2))
            }
            if (!CardUtils.isPinFilledOK(PinType.PIN2, binding.newPin2Edit.text.length)) {
                add(FieldError(FieldName.NewPin2, PinType.PIN2))
            }
        }
    }
}
