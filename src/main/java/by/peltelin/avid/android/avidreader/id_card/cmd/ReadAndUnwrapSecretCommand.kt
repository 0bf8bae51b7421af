/*
 * Groups a ReadToProcessCommand and an UnwrapSecretCommand under the ReadAndUnwrapSecret type,
 * along with an optional serial-check flag and expected serial. The dialog title is its own
 * resource, while the load and success messages come from the wrapped unwrap command.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.CommandRepeater

class ReadAndUnwrapSecretCommand(
        val readToProcessCommand: ReadToProcessCommand,
        val unwrapSecretCommand: UnwrapSecretCommand,
        commandRepeater: CommandRepeater? = null,
        val checkCardSerialBeforeAnyOtherOperations: Boolean = false,
        val expectedCardSerial: String? = null
) : Command(CommandType.ReadAndUnwrapSecret, commandRepeater) {
    override fun getOperations(step: Int): List<InOperation> = TODO("Not yet implemented")

    override val loadTitleId: Int
        get() = R.string.auth_card_reading_progress_dialog_title

    /**
     * Delegates to the unwrap command, so any change to its message resources shows here as well.
     */
    override val loadMessageId: Int
        get() = unwrapSecretCommand.loadMessageId

    override val successMessageId: Int
        get() = unwrapSecretCommand.successMessageId
}
