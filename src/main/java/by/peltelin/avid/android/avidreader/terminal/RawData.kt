/*
 * Bundles a com string with ESign, EId and MrtdRawData values for kotlinx serialization.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class RawData(
    val com: String,
    val esign: ESign,
    val eid: EId,
    val mrtd: MrtdRawData
)
