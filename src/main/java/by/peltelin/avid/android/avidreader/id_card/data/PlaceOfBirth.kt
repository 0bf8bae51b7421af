/*
 * Serializable pair of place-of-birth strings, kept in the two fields be and ru.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class PlaceOfBirth(
    val be: String,
    val ru: String
)
