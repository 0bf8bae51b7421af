package by.peltelin.avid.android.avidreader.util

import android.content.Context
import android.util.Base64

/**
 * Conversions the card, terminal and storage code share: Base64 (no line breaks), upper-case hex and
 * big-endian integers inside byte arrays.
 */
object CommonUtils {

    /** Null when the text is not valid Base64. */
    fun fromBase64(text: String): ByteArray? = try {
        Base64.decode(text, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        null
    }

    fun toBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it.toInt() and 0xFF) }

    @OptIn(ExperimentalUnsignedTypes::class)
    fun fromHexU(hex: String): UByteArray = UByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toUByte() }

    /** The language of the app's current locale ("be", "ru", "en" ...). */
    fun getCurrentLocaleLanguage(context: Context): String = context.resources.configuration.locales[0].language

    /** The unsigned big-endian number in bytes[offset until offset + size]. */
    fun extractInt(bytes: ByteArray, offset: Int, size: Int): Int =
        (offset until offset + size).fold(0) { value, i -> (value shl 8) or (bytes[i].toInt() and 0xFF) }
}
