/*
 * Changes PIN1 or PIN2 on the card. After the serial read and the AUTH with the given pin, both
 * inherited from BaseAuthCommand, one MANAGE operation carries the current and the new PIN value.
 * The progress title and success text follow the type of the PIN being changed, with generic texts
 * for any other type.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PIN2Change
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CommandRepeater

class ChangePinCommand(
    pin: PIN,
    val pin2Change: PIN2Change,
    val cardSerial: String?,
    commandRepeater: CommandRepeater?,
    authSuccessReceiver: AuthSuccessReceiver
) : BaseAuthCommand(CommandType.ChangePin, pin, commandRepeater, authSuccessReceiver) {

    /**
     * The change operation is placed last, after the serial and AUTH operations, in the same list.
     */
    override fun getOperations(step: Int): List<InOperation> {
        return super.getOperations(step) + generateChangePinCommand(pin2Change)
    }

    /**
     * The current value is keyed by the PIN name and the new value by "New", e.g. {"PIN2":
     * current, "New": new}. A type other than PIN1 or PIN2 leaves the key as an empty string.
     */
    private fun generateChangePinCommand(pin2Change: PIN2Change): List<InOperation> {
        val pinName = when (pin2Change.pinType) {
            PinType.PIN1 -> "PIN1"
            PinType.PIN2 -> "PIN2"
            else -> ""
        }
        return listOf(
            InOperation(
                "ChangePIN",
                "MANAGE",
                "{\"command\": \"change\"}",
                "{\"$pinName\": \"${pin2Change.pinValue}\", \"New\": \"${pin2Change.newPinValue}\"}",
                generateSimpleTag()
            )
        )
    }

    override val loadTitleId: Int get() {
        return when (pin2Change.pinType) {
            PinType.PIN1 -> R.string.card_pin1_change
            PinType.PIN2 -> R.string.card_pin2_change
            else -> R.string.card_pin_change
        }
    }
    override val loadMessageId: Int get() = R.string.change_pin_card_process_progress_dialog_text
    override val successMessageId: Int get() {
        return when (pin2Change.pinType) {
            PinType.PIN1 -> R.string.card_pin1_change_success
            PinType.PIN2 -> R.string.card_pin2_change_success
            else -> R.string.card_pin_change_success
        }
    }
}
