/*
 * Authenticates with pin, then signs each requested hash using pin2 and writes the returned
 * signatures back into the Signature requests. Step 1 forwards to BaseAuthCommand and step 2
 * builds one SIGN operation per request. Once the results are in, fillSignatures must be called to
 * copy them onto the requests by tag. The success text switches to a plural form unless exactly
 * one hash is requested.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.id_card.Signature
import by.peltelin.avid.android.avidreader.intf.AuthSuccessReceiver
import by.peltelin.avid.android.avidreader.intf.CommandRepeater
import by.peltelin.avid.android.avidreader.intf.SignatureReceiver
import by.peltelin.avid.android.avidreader.util.CardUtils

class SignCommand(
        pin: PIN,
        val pin2: PIN,
        val signReqs: List<Signature>,
        val cardSerial: String? = null,
        val signatureReceiver: SignatureReceiver,
        commandRepeater: CommandRepeater? = null,
        authSuccessReceiver: AuthSuccessReceiver
) : BaseAuthCommand(CommandType.signReqs, pin, commandRepeater, authSuccessReceiver) {

    /**
     * The reported auth PIN type follows pin2, not pin.
     */
    override val authPinType: PinType
        get() = pin2.pinType

    override fun getOperations(step: Int): List<InOperation> = when (step) {
        STEP_AUTH -> super.getOperations(step)
        STEP_SIGN -> generateSignCommands()

        else -> emptyList()
    }

    private fun generateSignCommands(): List<InOperation> =
            signReqs.map { s ->
                val tbsHash = s.tbsHash
                // The hash goes through CardUtils.convertSignatureIn into {"hash":{"hex": ...}}. A
                // request whose tbsHash is null throws NullPointerException here, which stops the
                // whole list from being built.
                val signParam = "{\"hash\":{\"hex\": \"" + CardUtils.convertSignatureIn(tbsHash!!) + "\"}}"
                // The pin2 value is joined into the JSON text without escaping and goes in the
                // password slot, not in the param.
                val pwdParam = "{\"PIN2\": \"" + pin2.pinValue + "\"}"

                // The tag is the raw tbsHash, not a generated tag. So two requests with the same
                // hash both receive whichever signature is matched last.
                InOperation(COMMAND, "SIGN", signParam, pwdParam, s.tbsHash)
            }

    override val loadTitleId: Int
        get() = R.string.sign_card_reading_progress_dialog_title
    override val loadMessageId: Int
        get() = R.string.sign_card_reading_progress_dialog_text
    override val successMessageId: Int
        get() = when (signReqs.size) {
            1 -> R.string.card_sign_success
            else -> R.string.card_sign_success_m
        }

    fun fillSignatures() {
        // Only results named SIGN are used, so results under any other name are skipped.
        result.forEach { r ->
            if (r.name == COMMAND) {
                putResult(r.tag, r.result)
            }
        }
    }

    // Each sign operation is tagged with the hash it signs, so results are matched back by tag
    private fun putResult(tag: String, signature: ByteArray?) {
        // A null signature leaves the sign field of the matching requests unchanged.
        if (signature != null) {
            val sv = signature
            val matches = signReqs.filter { it.tbsHash == tag }
            matches.forEach { s ->
                s.sign = CardUtils.convertSignatureOut(sv)
            }
        }
    }

    companion object {
        const val COMMAND = "SIGN"

        const val STEP_AUTH = 1
        const val STEP_SIGN = 2

        private const val TAG = "SignCommand"
    }
}
