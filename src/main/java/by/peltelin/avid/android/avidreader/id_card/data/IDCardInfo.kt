/*
 * Serializable holder of a serial string and an optional cert01 string.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class IDCardInfo(
    val serial: String,
    val cert01: String?
)
