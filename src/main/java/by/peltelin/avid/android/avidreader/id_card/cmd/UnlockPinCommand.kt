/*
 * Authenticates with the current pin, then sends a MANAGE operation that unblocks the PIN of
 * newPin's type and sets it to newPin's value. It does not switch on step. For every step it
 * returns the parent's operations for that step followed by the unblock operation. The title and
 * the success message are chosen by newPin's type.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CommandRepeater

class UnlockPinCommand(
        pin: PIN,
        val newPin: PIN,
        val cardSerial: String?,
        commandRepeater: CommandRepeater?,
        authSuccessReceiver: AuthSuccessReceiver
) : BaseAuthCommand(CommandType.UnlockPin, pin, commandRepeater, authSuccessReceiver) {

    /**
     * For example, if the parent returns two auth operations for step 1, the result holds those
     * two plus UnlockPIN. If the parent returns nothing for a step, the result holds only
     * UnlockPIN.
     */
    override fun getOperations(step: Int): List<InOperation> {
        val l = super.getOperations(step).toMutableList()
        l += generateUnlockPinCommand(newPin)

        return l
    }

    private fun generateUnlockPinCommand(newPin: PIN): List<InOperation> {
        // Any PinType other than PIN1 or PIN2 puts an empty pinID into the JSON.
        val chgPinType = when (newPin.pinType) {
            PinType.PIN1 -> "PIN1"
            PinType.PIN2 -> "PIN2"
            else -> ""
        }

        val cmdParam = "{\"command\": \"unblock\", \"pinID\": \"" + chgPinType + "\"}"
        // The new value is joined into the password JSON under the key New without escaping.
        val pwdParam = "{\"New\": \"" + newPin.pinValue + "\"}"
        return listOf(
                InOperation(
                        command = "UnlockPIN",
                        fileId = "MANAGE",
                        param = cmdParam,
                        password = pwdParam,
                        tag = generateSimpleTag())
        )
    }

    override val loadMessageId: Int
            get() = R.string.unlock_pin_card_process_progress_dialog_text
    /**
     * Other PIN types fall back to the generic PIN-change title, the same case that sends an empty
     * pinID.
     */
    override val loadTitleId: Int
        get() = when (newPin.pinType) {
            PinType.PIN1 -> R.string.card_pin1_change
            PinType.PIN2 -> R.string.card_pin2_change
            else -> R.string.card_pin_change
        }
    override val successMessageId: Int
        get() = when (newPin.pinType) {
            PinType.PIN1 -> R.string.card_pin1_change_success
            PinType.PIN2 -> R.string.card_pin2_change_success
            else -> R.string.card_pin_change_success
        }
}
