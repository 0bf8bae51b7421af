/*
 * Authenticates with a PIN and an optional CAN through AuthByPinCanCommand, then reads a fixed set
 * of card files in a single step, with the card receiver held for the results. Step 1 forwards to
 * the parent's operations and step 2 returns ten READ operations. Any other step returns nothing.
 * The command reports as LoadProcessCard, shows a card-reading message while loading and returns 0
 * as its success message.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CardReceiver
import by.peltelin.avid.android.avidreader.intf.CommandRepeater

/**
 * pin is required and can may be null. Both go straight to the parent. cardReceiver is kept here
 * as a public property and is not used in this class.
 */
class ReadToProcessCommand(
        pin: PIN,
        can: PIN?,
        commandRepeater: CommandRepeater? = null,
        val cardReceiver: CardReceiver,
        authSuccessReceiver: AuthSuccessReceiver
) : AuthByPinCanCommand(CommandType.LoadProcessCard,
        pin,
        can,
        commandRepeater,
        authSuccessReceiver) {

    override val loadMessageId: Int
        get() = R.string.card_reading
    /**
     * Returns 0 rather than a string resource, unlike loadMessageId.
     */
    override val successMessageId: Int
        get() = 0

    /**
     * Steps are numbered from 1. For example, step 1 gives the parent's auth operations, step 2
     * gives the file reads, and 0 or 3 gives an empty list.
     */
    override fun getOperations(step: Int): List<InOperation> = when (step) {
        STEP_BASE_AUTH-> super.getOperations(step)
        STEP_NEXT_READ -> generateNextCommands()

        else -> emptyList()
    }

    // Reads the card files needed for processing, one operation per file
    private fun generateNextCommands(): List<InOperation> {
        // The ten entries come in a fixed order: CFG, SO, DS, DSC, EID_DG1 to EID_DG5, then
        // ESIGN_CERT01. Each one uses fileId READ and names its file twice, for example command
        // Read:DS with param {"file": "DS"}. Adding a file means adding both names the same way.
        // Every password is empty and every tag comes from generateSimpleTag.
        return listOf(
                InOperation(
                        command = "Read:CFG",
                        fileId = "READ",
                        param = "{\"file\": \"CFG\"}",
                        password = "",
                        tag = generateSimpleTag()
                ),
                InOperation(
                        command = "Read:SO",
                        fileId = "READ",
                        param = "{\"file\": \"SO\"}",
                        password = "",
                        tag = generateSimpleTag()
                ),
                InOperation(
                        command = "Read:DS",
                        fileId = "READ",
                        param = "{\"file\": \"DS\"}",
                        password = "",
                        tag = generateSimpleTag()
                ),

                InOperation(
                        command = "Read:DSC",
                        fileId = "READ",
                        param = "{\"file\": \"DSC\"}",
                        password = "",
                        tag = generateSimpleTag()
                ),

                InOperation(
                        command = "Read:EID_DG1",
                        fileId = "READ",
                        param = "{\"file\": \"EID_DG1\"}",
                        password = "",
                        tag = generateSimpleTag()
                ),
                InOperation(
                        command = "Read:EID_DG2",
                        fileId = "READ",
                        param = "{\"file\": \"EID_DG2\"}",
                        password = "",
                        tag = generateSimpleTag()
                ),
                InOperation(
                        command = "Read:EID_DG3",
                        fileId = "READ",
                        param = "{\"file\": \"EID_DG3\"}",
                        password = "",
                        tag = generateSimpleTag()
                ),
                InOperation(
                        command = "Read:EID_DG4",
                        fileId = "READ",
                        param = "{\"file\": \"EID_DG4\"}",
                        password = "",
                        tag = generateSimpleTag()
                ),
                InOperation(
                        command = "Read:EID_DG5",
                        fileId = "READ",
                        param = "{\"file\": \"EID_DG5\"}",
                        password = "",
                        tag = generateSimpleTag()
                ),
                InOperation(
                        command = "Read:ESIGN_CERT01",
                        fileId = "READ",
                        param = "{\"file\": \"ESIGN_CERT01\"}",
                        password = "",
                        tag = generateSimpleTag()
                )
        )
    }

    companion object {
        /**
         * Step 1 is handed to the parent's getOperations unchanged, so this value must stay the
         * step that the parent's authentication answers to.
         */
        const val STEP_BASE_AUTH = 1
        const val STEP_NEXT_READ = 2
    }
}
