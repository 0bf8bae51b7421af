/*
 * Builds a two-step card command. Step 1 reuses the authentication operations of BaseAuthCommand.
 * Step 2 decodes the Base64 challenge, turns it into hex and sends it under the UNWRAP command in
 * a JSON "wrapped" payload. The challenge is read only when step 2's operations are built, so it
 * can be supplied or replaced after construction.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import android.util.Base64
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CommandRepeater
import by.peltelin.avid.android.avidreader.intf.SecretReceiver
import by.peltelin.avid.android.avidreader.util.CommonUtils

class UnwrapSecretCommand(
    pin: PIN,
    challengeBase64: Lazy<String>,
    val secretReceiver: SecretReceiver,
    commandRepeater: CommandRepeater? = null,
    authSuccessReceiver: AuthSuccessReceiver
) : BaseAuthCommand(CommandType.UnwrapSecret, pin, commandRepeater, authSuccessReceiver) {

    companion object {
        private const val TAG = "UnwrapSecretCommand"
        private const val HEADER = "00000000000000000000000000000000"

        const val COMMAND = "UNWRAP"
        const val STEP_AUTH = 1
        const val STEP_UNWRAP = 2
    }

    /**
     * Mutable so a caller can swap the lazy challenge before step 2; its value is not evaluated
     * until getOperations(STEP_UNWRAP) runs.
     */
    var challengeBase64: Lazy<String> = challengeBase64

    /**
     * Any step other than STEP_AUTH or STEP_UNWRAP yields an empty list, so no operations are sent
     * for it.
     */
    override fun getOperations(step: Int): List<InOperation> {
        return when (step) {
            STEP_AUTH -> super.getOperations(step)
            STEP_UNWRAP -> generateUnwrapCommand(formatChallenge(challengeBase64.value))
            else -> emptyList()
        }
    }

    // Decodes the Base64 challenge and prefixes its hex form with a zero header.
    private fun formatChallenge(challengeBase64: String): String {
        // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException.
        val challengeBinary = Base64.decode(challengeBase64, 0)
        return HEADER + CommonUtils.toHex(challengeBinary)
    }

    /**
     * For challengeHex "ab" the payload is {"wrapped": {"hex": "ab"}}; hex digits need no JSON
     * escaping, so a plain template is enough.
     */
    private fun generateUnwrapCommand(challengeHex: String): List<InOperation> {
        return listOf(
            InOperation(
                COMMAND,
                COMMAND,
                "{\"wrapped\": {\"hex\": \"${challengeHex}\"}}",
                password = "",
                tag = generateSimpleTag()
            )
        )
    }

    override val loadTitleId: Int
        get() = R.string.auth_card_reading_progress_dialog_title

    override val loadMessageId: Int
        get() = R.string.auth_card_reading_progress_dialog_text

    override val successMessageId: Int
        get() = 0
}
