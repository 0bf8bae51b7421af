/*
 * Collects a current and a new PIN1 from two text fields, checks both lengths against the PIN1
 * rule, and hands the change to the host activity. validate builds a list holding one FieldError
 * per field that fails, which stays empty when both pass. authenticate forwards the raw text with
 * the caller's callbacks. pages names the views that make up this form, ending with the button
 * row.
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

class Pin1ChangeFragment : BaseAuthFragment() {

    override val pages: List<View>
        get() = listOf<View>(
            binding.textInputLayoutCurrentPin1,
            binding.textInputLayoutNewPin1,
            binding.textMessage6digits,
            binding.linearLayoutButtons,
        )

    override fun authenticate(resultCallback: ResultCallback, errorCallback: ErrorCallback) {
        // The current PIN1 is sent twice: once as the PIN that authorizes the operation and once
        // as the old value inside the PIN1 change request.
        val oldPin1: String = binding.currentPin1Edit.text.toString()
        val newPin1: String = binding.newPin1Edit.text.toString()
        (activity as PinChangeReceiver).changePin(
            PIN(PinType.PIN1, oldPin1),
            PIN2Change(PinType.PIN1, oldPin1, newPin1),
            errorCallback,
            resultCallback,
        )
    }

    override fun validate(): LinkedList<FieldError> {
        return LinkedList<FieldError>().apply {
            if (!CardUtils.isPinFilledOK(PinType.PIN1, binding.currentPin1Edit.text.length)) {
                add(FieldError(FieldName.CurrentPin1, PinType.PIN1))
            }
            if (!CardUtils.isPinFilledOK(PinType.PIN1, binding.newPin1Edit.text.length)) {
                add(FieldError(FieldName.NewPin1, PinType.PIN1))
            }
        }
    }
}
