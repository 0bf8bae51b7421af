/*
 * Holds hex-string constants for instruction codes, status words, application identifiers and
 * ready-made SELECT commands and replies, and offers helpers that cut fields out of a command APDU
 * given as a hex string. Each byte takes two characters: the class is at characters 0–1, the
 * instruction at 2–3, the two parameter bytes at 4–7 and the length byte at 8–9. Each helper reads
 * a fixed substring, so it throws if the string is shorter than the field it reads.
 */
package by.peltelin.avid.android.avidreader.hce

import by.peltelin.avid.android.avidreader.util.CommonUtils

@Suppress("SpellCheckingInspection")
object ISOProtocol {
    const val INS_SELECT = "A4"
    const val INS_GET_DATA = "CB"
    const val INS_GET_DATA_NEXT = "C0"

    const val SW_SUCCESS = "9000"
    const val SW_WRONG_LENGTH = "6700"
    const val SW_CLASS_NOT_SUPPORTED = "6E00"
    const val SW_INS_NOT_SUPPORTED_OR_INVALID = "6D00"
    const val SW_WRONG_P1_AND_OR_P2 = "6B00"
    const val SW_COMMAND_ABORTED = "6F00"

    const val SW_GET_NEXT = "91"
    const val SELECT_AV = "4156455354"
    const val BY_AID_LONG = "D1122352121111010001047101010000"
    const val AV_AID_SHORT = "F112235212"
    const val BY_AID_SHORT = "D112235212"
    /**
     * Class 00, instruction A4, parameters 0400 and length byte 05, followed by the five-byte
     * short AID of ten hex characters, so the length byte matches the appended identifier.
     */
    const val SELECT_BY_AID_SHORT = "00A4040005$BY_AID_SHORT"
    const val SELECT_AV_AID_SHORT = "00A4040005$AV_AID_SHORT"

    const val SW_INCORRECT_DATA_PARAMETERS = "6A80"
    const val SW_FUNC_NOT_SUPPORTED = "6A81"
    const val SW_FILE_NOT_FOUND = "6A82"
    const val SW_DENIED = "6982"
    const val SW_RECORD_NOT_FOUND = "6A83"
    const val SW_INCORRECT_P1_OR_P2 = "6A86"

    const val SELECT_AV_AID_REPLY = "6F12840541564553549000"
    /**
     * The outer length 0x12 = 18 covers the two bytes 84 10 plus the sixteen-byte long AID of 32
     * hex characters, and the reply ends with the success status word.
     */
    const val SELECT_BY_AID_REPLY = "6F128410$BY_AID_LONG$SW_SUCCESS"
    const val SERIAL_NUMBER_FILE = "0100"

    const val EID_DG1 = "0101"
    const val EID_DG2 = "0102"
    const val EID_DG3 = "0103"
    const val EID_DG4 = "0104"
    const val EID_DG5 = "0105"

    const val MF_KTA_CA = "2C01"
    const val MF_KTA_SO = "2C02"
    const val MF_KTA_DS = "2C03"
    const val MF_KTA_DSC = "2C04"

    const val APDU_CLASS = "00"

    /**
     * Ten hex characters make the four header bytes plus one length byte.
     */
    const val MIN_APDU_LENGTH = 10
    const val MAX_SHORT_REPLY_LENGHT = 255

    fun getClass(hexCommandApdu : String) : String {
        return hexCommandApdu.substring(0, 2)
    }

    fun getCommand(hexCommandApdu : String) : String {
        return hexCommandApdu.substring(2, 4)
    }

    fun getCommandParam(hexCommandApdu : String) : String {
        return hexCommandApdu.substring(4, 8)
    }

    /**
     * Reads characters 8–9 as one unsigned byte; this is Lc when data follows and Le when the
     * command is only a header plus that byte.
     */
    fun getCommandDataLength(hexCommandApdu : String) : UInt {
        return CommonUtils.fromHexU(hexCommandApdu.substring(8, 10))[0].toUInt()
    }

    fun getCommandReplyMaxLength(hexCommandApdu : String) : UInt {
        if(hexCommandApdu.length < MIN_APDU_LENGTH) {
            return MAX_SHORT_REPLY_LENGHT.toUInt()
        }
        // Header followed only by Le: the byte at 8-10 is the expected reply length, 00 meaning the maximum
        if(hexCommandApdu.length == MIN_APDU_LENGTH) {
            val le = getCommandDataLength(hexCommandApdu)
            return if(le == 0u) MAX_SHORT_REPLY_LENGHT.toUInt() else le
        }
        // Le byte follows the command data; each data byte takes two hex characters
        val replyLengthPos = MIN_APDU_LENGTH.toUInt() + getCommandDataLength(hexCommandApdu) * 2u;

        return if(replyLengthPos < hexCommandApdu.length.toUInt()) {
            CommonUtils.fromHexU(hexCommandApdu.substring(replyLengthPos.toInt(), (replyLengthPos + 2u).toInt()))[0].toUInt()
        } else
            MAX_SHORT_REPLY_LENGHT.toUInt()
    }
}
