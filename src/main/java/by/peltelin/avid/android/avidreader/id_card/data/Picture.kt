/*
 * Pairs a data string with a type string, serializable through kotlinx.serialization.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class Picture(
    val data: String,
    val type: String
)
