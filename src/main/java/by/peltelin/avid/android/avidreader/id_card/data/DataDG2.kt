/*
 * Holds document fields as strings plus a nested place of birth, and unlike CardInfo it is not
 * marked serializable.
 */
package by.peltelin.avid.android.avidreader.id_card.data

data class DataDG2(
    val type: String,
    val issuingState: String,
    val serialNumber: String,
    val dateOfIssuance: String,
    val dateOfExpiry: String,
    val issuanceBoard: String,
    val citizenship: String,
    val placeOfBirth: PlaceOfBirth,
    val random: String
)
