/*
 * Serializes a Date as a UTC timestamp string with milliseconds and a literal 'Z', and parses the
 * same pattern back. Both directions share one formatter and lock on it.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object OTCSDateSerializer: KSerializer<Date> {
    /**
     * SimpleDateFormat keeps mutable state, so every use below is synchronized on this instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): Date {
        val stringDate = decoder.decodeString()
        // A string that does not match the pattern makes parse throw ParseException, so decoding
        // fails.
        val date = synchronized(dateFormat) { dateFormat.parse(stringDate) }
        return date!!
    }

    override fun serialize(encoder: Encoder, value: Date) {
        val stringDate = synchronized(dateFormat) { dateFormat.format(value) }
        encoder.encodeString(stringDate!!)
    }

}
