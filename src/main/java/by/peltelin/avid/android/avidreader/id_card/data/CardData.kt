/*
 * Serializable card record with Kta and Mrtd parts; both must be present when decoding.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class CardData(
    val kta: Kta,
    val mrtd: Mrtd
)
