/*
 * Base for commands that authenticate to the card with one PIN before doing their own work.
 * getOperations returns the serial-reading operations from GetSerialCommand first and then one
 * AUTH operation built from the PIN. Subclasses append their own operations after this list, so
 * the authentication always comes before them.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CommandRepeater

abstract class BaseAuthCommand(
    commandType: CommandType,
    val pin: PIN,
    commandRepeater: CommandRepeater?,
    val authSuccessReceiver: AuthSuccessReceiver
) : GetSerialCommand(commandType, commandRepeater) {

    override fun getOperations(step: Int): List<InOperation> {
        return super.getOperations(step) + generateBaseAuthCommands(pin)
    }

    /**
     * Type of the PIN used for authentication
     */
    override val authPinType: PinType get() = pin.pinType

    /**
     * Builds one AUTH operation whose name, esign permissions and esign mode depend on the PIN
     * type: a CAN gives "0000" and "00", PIN1 or PUK gives "FFFF" and "FF". Any other type leaves
     * the name and both esign fields as empty strings.
     */
    protected fun generateBaseAuthCommands(pin: PIN): List<InOperation> {
        val pinName = when (pin.pinType) {
            PinType.CAN -> "CAN"
            PinType.PIN1 -> "PIN1"
            PinType.PUK -> "PUK"
            else -> ""
        }
        val esignPerm = when (pin.pinType) {
            PinType.CAN -> "0000"
            PinType.PIN1, PinType.PUK -> "FFFF"
            else -> ""
        }
        val esignMode = when (pin.pinType) {
            PinType.CAN -> "00"
            PinType.PIN1, PinType.PUK -> "FF"
            else -> ""
        }
        // The PIN value goes into the input JSON keyed by the PIN name, and each call draws a
        // fresh tag from the shared counter.
        return listOf(
            InOperation(
                "AUTH:$pinName",
                "AUTH",
                "{\"eidPermissions\": \"FFFFFFFFFF\", \"esignPermissions\": \"$esignPerm\", \"esignMode\": \"$esignMode\"}",
                "{\"$pinName\": \"${pin.pinValue}\" }",
                generateSimpleTag()
            )
        )
    }

    override val loadMessageId: Int get() = R.string.card_load
    override val successMessageId: Int get() = R.string.card_load_success
}
