/*
 * Bundles a com string with ESign, EId and MrtdRawData values into one serializable record, so
 * each nested type needs its own serializer.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class IdCardContent(
    val com: String,
    val esign: ESign,
    val eId: EId,
    val mrtd: MrtdRawData
)
