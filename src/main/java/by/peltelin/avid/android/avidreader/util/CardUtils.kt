package by.peltelin.avid.android.avidreader.util

import android.content.Context
import android.nfc.tech.IsoDep
import android.util.Log
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.id_card.Signature
import by.peltelin.avid.android.avidreader.id_card.cmd.AuthAndSignCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.AuthByPinCanCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.ChangePinCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.Command
import by.peltelin.avid.android.avidreader.terminal.SignReq
import java.util.Locale

/**
 * Card helpers of the NFC engine: the user-facing text of a card error, IsoDep tuning, the hash
 * and signature forms the card takes and gives, and the PIN lengths.
 */
object CardUtils {
    private const val TAG = "CardUtils"
    private const val MIN_ISO_DEP_TIMEOUT_MS = 5000

    /** A card error as shown to the user; reportError sends it to the error log too. */
    class DeviceErrorParsed(
        val message: String,
        val reportError: Boolean = true,
        val showWarning: Boolean = false
    )

    fun tuneIsoDep(isoDep: IsoDep) {
        if (isoDep.timeout < MIN_ISO_DEP_TIMEOUT_MS) {
            isoDep.timeout = MIN_ISO_DEP_TIMEOUT_MS
        }
    }

    /**
     * The text for a failed card operation. The message is the card's status word ("63C2",
     * "6983" ...); the PIN it names is taken from the operation that failed.
     */
    fun decodeError(ctx: Context, msg: String?, cmd: Command, op: InOperation): DeviceErrorParsed {
        if (msg.isNullOrEmpty()) {
            return DeviceErrorParsed(ctx.getString(R.string.card_err_unknown), true, false)
        }
        if (msg.length != 4) {
            return DeviceErrorParsed(ctx.getString(R.string.card_err_f, msg), true, false)
        }
        val pinType = failedPinType(cmd, op)
        val sw = msg.uppercase(Locale.ROOT)
        if (sw.startsWith("63C")) {
            return DeviceErrorParsed(attemptsText(ctx, pinType, sw[3]), false, true)
        }
        var text = when (sw) {
            "6600" -> ctx.getString(R.string.err_dev_internal)
            "6700" -> ctx.getString(R.string.err_dev_l_c)
            "6884" -> ctx.getString(R.string.err_dev_command_q)
            "6982" -> ctx.getString(R.string.err_dev_no_kta)
            "6983" -> when (pinType) {
                PinType.PIN1 -> ctx.getString(R.string.error_pin1_is_blocked)
                PinType.PIN2 -> ctx.getString(R.string.error_pin2_is_blocked)
                else -> ctx.getString(R.string.err_dev_pin_blocked)
            }
            "6985" -> ctx.getString(R.string.err_dev_conditions_not_satisfied)
            "6986" -> ctx.getString(R.string.err_dev_command_not_allowed)
            "6987" -> ctx.getString(R.string.err_dev_command_obj)
            "6988" -> ctx.getString(R.string.err_dev_data_obj)
            "6999" -> ctx.getString(R.string.err_dev_applet_selection_failed)
            "6A80" -> ctx.getString(R.string.err_dev_cdf_data)
            "6A82" -> ctx.getString(R.string.err_dev_file_not_found)
            "6A86" -> ctx.getString(R.string.err_dev_p1_p2)
            "6A88" -> ctx.getString(R.string.err_dev_lnk_data)
            "6D00" -> ctx.getString(R.string.err_dev_ins_bad)
            "6E00" -> ctx.getString(R.string.err_dev_cla_bad)
            "FF00" -> ctx.getString(R.string.card_unavailable)
            else -> ctx.getString(R.string.card_err_f, sw)
        }
        when (sw) {
            "6600", "6700", "6884", "6982", "6987", "6988", "6A80", "6A86", "6A88", "6D00", "6E00" ->
                text = ctx.getString(R.string.err_dev_error) + ": " + text
            "6A82", "6999" -> text = ctx.getString(R.string.err_dev_no_data) + " (" + text + ")"
        }
        val pinRelated = sw == "6983" || sw == "6985" || sw == "6986"
        Log.d(TAG, "decodeError: $sw for $pinType")
        return DeviceErrorParsed(text, true, pinRelated)
    }

    private fun failedPinType(cmd: Command, op: InOperation): PinType = when {
        cmd is ChangePinCommand && op.operation == "MANAGE" -> cmd.pin2Change.pinType
        cmd is AuthByPinCanCommand && op.operation == "AUTH" && op.name.contains("CAN", true) -> PinType.CAN
        cmd is AuthByPinCanCommand && op.operation == "AUTH" && op.name.contains("PIN1", true) -> PinType.PIN1
        cmd is AuthAndSignCommand && op.operation == "SIGN" -> cmd.signCommand.authPinType
        else -> cmd.authPinType
    }

    private fun attemptsText(ctx: Context, pinType: PinType, attempts: Char): String = when (pinType) {
        PinType.PIN1 -> ctx.getString(R.string.error_wrong_pin1, attempts.toString())
        PinType.PIN2 -> ctx.getString(R.string.error_wrong_pin2, attempts.toString())
        else -> ctx.getString(R.string.error_wrong_auth)
    }

    /** The Base64 hash to be signed, as the hex the card's SIGN operation takes. */
    fun convertSignatureIn(tbsHashB64: String): String =
        CommonUtils.toHex(requireNotNull(CommonUtils.fromBase64(tbsHashB64)) { "The hash to sign is not Base64" })

    /** A signature from the card, in Base64. */
    fun convertSignatureOut(signature: ByteArray): String = CommonUtils.toBase64(signature)

    fun convertSignReqsIn(reqs: List<SignReq>): List<Signature> = reqs.map(::Signature)

    /** A PIN is complete at its card length: PIN1 and CAN 6 digits, PIN2 7, PUK 10. */
    fun isPinFilledOK(pinType: PinType, length: Int): Boolean = length == when (pinType) {
        PinType.PIN1, PinType.CAN -> 6
        PinType.PIN2 -> 7
        PinType.PUK -> 10
    }
}
