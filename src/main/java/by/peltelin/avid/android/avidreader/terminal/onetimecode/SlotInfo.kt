/*
 * Serializable slot record whose introspector and cardID strings default to null when missing from
 * input.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

import kotlinx.serialization.Serializable

@Serializable
data class SlotInfo(
    val introspector: String? = null,
    val cardID: String? = null
)
