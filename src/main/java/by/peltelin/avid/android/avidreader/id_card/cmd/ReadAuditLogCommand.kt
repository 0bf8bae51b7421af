/*
 * Runs BaseAuthCommand's authentication as step 1 and a single read of the AU file as step 2. The
 * audit log receiver is kept as a public property for whoever takes the result. Null is passed as
 * the command repeater to the parent, so this command never has one.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.AuditLogReceiver
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver

class ReadAuditLogCommand(
        pin: PIN,
        val auditLogReceiver: AuditLogReceiver,
        authSuccessReceiver: AuthSuccessReceiver
) : BaseAuthCommand(CommandType.ReadAuditLog, pin, null, authSuccessReceiver) {

    /**
     * For example, step 1 returns the parent's auth operations unchanged, step 2 returns the one
     * Read:AU operation, and step 0 or 3 returns an empty list.
     */
    override fun getOperations(step: Int): List<InOperation> = when (step) {
        STEP_BASE_AUTH -> super.getOperations(step)
        STEP_READ_AUDIT_LOG -> generateReadAuditLogCommands()

        else -> emptyList()
    }

    /**
     * The file to read is named in the JSON param, and the password is empty.
     */
    private fun generateReadAuditLogCommands(): List<InOperation> = listOf(
            InOperation(
                    command = READ_AUDIT_COMMAND,
                    fileId = "READ",
                    param = "{\"file\": \"AU\"}",
                    password = "",
                    tag = generateSimpleTag()
            )
    )

    companion object {
        const val MACRO_COMMAND_BASE_AUTH = "BASE_AUTH"
        const val MACRO_COMMAND_READ_AUDIT_LOG = "READ_AUDIT_LOG"

        const val STEP_BASE_AUTH = 1
        const val STEP_READ_AUDIT_LOG = 2

        const val READ_AUDIT_COMMAND = "Read:AU"
    }
}
