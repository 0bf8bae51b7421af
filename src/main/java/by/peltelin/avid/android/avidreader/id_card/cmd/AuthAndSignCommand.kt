/*
 * Groups a read-to-process, an unwrap-secret and a sign command under the AuthAndSign type. Its
 * progress title, progress message and success text ids are taken from the wrapped sign command,
 * and the card-serial check flag and expected serial are only stored here.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.CommandRepeater

class AuthAndSignCommand(
    val readToProcessCommand: ReadToProcessCommand,
    val unwrapSecretCommand: UnwrapSecretCommand,
    val signCommand: SignCommand,
    commandRepeater: CommandRepeater?,
    val checkCardSerialBeforeAnyOtherOperations: Boolean = false,
    val expectedCardSerial: String? = null
) : Command(CommandType.AuthAndSign, commandRepeater) {

    override fun getOperations(step: Int): List<InOperation> = TODO("Not yet implemented")

    override val loadTitleId: Int get() = signCommand.loadTitleId

    override val loadMessageId: Int get() = signCommand.loadMessageId

    override val successMessageId: Int get() = signCommand.successMessageId
}
