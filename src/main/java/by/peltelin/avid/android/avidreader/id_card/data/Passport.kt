/*
 * Holds passport details, mostly plain strings, for kotlinx.serialization, with the place of birth
 * nested as a PlaceOfBirth value.
 */
package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

@Serializable
data class Passport(
    val citizenship: String,
    val expDate: String,
    val issBoard: String,
    val issDate: String,
    val issState: String,
    val placeOfBirth: PlaceOfBirth,
    val serialNumber: String,
    val type: String,
)
