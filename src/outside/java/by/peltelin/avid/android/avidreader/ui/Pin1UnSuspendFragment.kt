/*
 * Starts a CAN-based authentication that also carries the current PIN1, and drives the card and a
 * progress dialog through MainActivity directly rather than through a receiver interface.
 * authenticate builds an AuthRequest, installs result handlers on the card controller and the
 * dialog manager, starts authentication and then shows a dialog that cannot be cancelled. validate
 * checks the CAN and PIN1 lengths with PinValidation.
 */
package by.peltelin.avid.android.avidreader.ui

import pinform.BaseAuthFragment
import pinform.FieldError
import pinform.FieldName

import errors.ErrorCallback

import results.ResultCallback

import android.view.View

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.MainActivity

import java.util.LinkedList

import auth.AuthMethod
import auth.AuthRequest

import handlers.CardResultHandler
import handlers.DialogCancelHandler
import handlers.DialogResultHandler

import validation.PinValidation

import pin.PinStorage
import pin.PinType

import intf.DialogConfig

class Pin1UnSuspendFragment : BaseAuthFragment() {

    override val pages: List<View>
        get() = listOf(
            binding.textInputLayoutCan,
            binding.textMessageCanAuth,
            binding.textInputLayoutCurrentPin1,
            binding.textMessage6digits,
            binding.linearLayoutButtons,
        )

    override fun authenticate(resultCallback: ResultCallback, errorCallback: ErrorCallback) {
        activity.run {
            // The bare cast smart-casts this to MainActivity for the rest of the block, which
            // gives access to cardController, appDialogManager and startAuth; it throws if the
            // host is a different activity.
            this as MainActivity
            val authRequest = AuthRequest(
                authMethod = AuthMethod.AuthByCan,
                pin1Storage = PinStorage(PinType.PIN1, binding.currentPin1Edit.text.toString()),
                canStorage = PinStorage(PinType.CAN, binding.canEdit.text.toString()),
                null,
            )
            // Both handlers are set before startAuth so they are already in place when
            // authentication reports back; the error callback goes to the card handler and the
            // result callback to the dialog handler.
            cardController.cardHandler = CardResultHandler(this, errorCallback, 1)
            appDialogManager.resultHandler = DialogResultHandler(this, resultCallback, 1)
            startAuth(authRequest = authRequest)
            appDialogManager.show(
                activity = this,
                config = DialogConfig(
                    title = getString(R.string.pin1_unsuspend_dialog_titel, getString(R.string.can)),
                    message = getString(R.string.start_auth_message),
                    isCancelable = false,
                ),
                cancelHandler = DialogCancelHandler(this, 0)
            )
        }
    }

    override fun validate(): LinkedList<FieldError> {
        return LinkedList<FieldError>().apply {
            if (!PinValidation.isValidLength(PinType.CAN, binding.canEdit.text.length)) {
                add(FieldError(FieldName.Can, PinType.CAN))
            }
            if (!PinValidation.isValidLength(PinType.PIN1, binding.currentPin1Edit.text.length)) {
                add(FieldError(FieldName.CurrentPin1, PinType.PIN1))
            }
        }
    }
}
