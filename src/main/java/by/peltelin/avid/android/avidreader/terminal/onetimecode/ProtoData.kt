/*
 * Serializable container for an optional Backend and SlotInfo; either field decodes as null when
 * absent.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

import kotlinx.serialization.Serializable

@Serializable
data class ProtoData(
    val backend: Backend? = null,
    val slotInfo: SlotInfo? = null,
)
