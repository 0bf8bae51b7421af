/*
 * Authenticates with a CAN followed by PIN1, or with PIN1 alone when no CAN is supplied. The CAN,
 * when present, is handed to the base class as its PIN, so the base class's inherited AUTH
 * operation uses the CAN.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CommandRepeater

open class AuthByPinCanCommand(
    commandType: CommandType,
    val pin1: PIN,
    val can: PIN?,
    commandRepeater: CommandRepeater?,
    authSuccessReceiver: AuthSuccessReceiver
) : BaseAuthCommand(commandType, can ?: pin1, commandRepeater, authSuccessReceiver) {

    /**
     * With a CAN the base chain already ends in the CAN AUTH, so a second AUTH with PIN1 is
     * appended after it; for example the list is serial operations, AUTH:CAN, AUTH:PIN1. Without a
     * CAN only the base chain with PIN1 runs.
     */
    override fun getOperations(step: Int): List<InOperation> =
        if (can == null) super.getOperations(step)
        else super.getOperations(step) + generateBaseAuthCommands(pin = pin1)

    override val loadTitleId: Int get() = R.string.auth_by_can_pin_card_process_progress_dialog_title
    override val loadMessageId: Int get() = R.string.auth_by_can_pin_card_process_progress_dialog_text
    override val successMessageId: Int get() = R.string.card_auth_done
}
