/*
 * Reads the card in one import step. Unlike its parent chain, it sends no serial or AUTH
 * operations, only a single IMPORT_CARD operation, and it returns an empty list for any other
 * step.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CommandRepeater

class DiscoverCommand(
    pin: PIN,
    can: PIN?,
    commandRepeater: CommandRepeater?,
    authSuccessReceiver: AuthSuccessReceiver
) : AuthByPinCanCommand(CommandType.DiscoverCard, pin, can, commandRepeater, authSuccessReceiver) {

    companion object {
        const val STEP_IMPORT = 1
    }

    /**
     * These are lateinit and are not assigned here; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sn: String
    lateinit var birthDate: String
    lateinit var expiryDate: String

    override val loadTitleId: Int get() = R.string.card_reading
    override val loadMessageId: Int get() = R.string.doNotMoveCard
    override val successMessageId: Int get() = R.string.card_load_success

    override fun getOperations(step: Int): List<InOperation> {
        return when (step) {
            STEP_IMPORT -> generateImportCommands()
            else -> listOf()
        }
    }

    /**
     * The pin used here is the inherited base-class property, which holds the CAN when one was
     * given and PIN1 otherwise. Its value is sent under the "PIN1" key in the input JSON.
     */
    private fun generateImportCommands(): List<InOperation> {
        return listOf(
            InOperation(
                "Read:OP_IMPORT_CARD",
                "IMPORT_CARD",
                "",
                "{\"PIN1\": \"${pin.pinValue}\"}",
                generateSimpleTag()
            )
        )
    }
}
