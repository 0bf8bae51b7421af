/*
 * Serializable record of eight non-null strings without defaults, so decoding fails if any field
 * is missing.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class Mrtd(
    val DG1: String,
    val DG11: String,
    val DG12: String,
    val DG14: String,
    val DG15: String,
    val DG2: String,
    val cfg: String,
    val so: String
)
