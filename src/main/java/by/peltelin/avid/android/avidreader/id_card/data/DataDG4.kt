/*
 * Immutable value pairing a date-of-birth string with an extra string field.
 */
package by.peltelin.avid.android.avidreader.id_card.data

data class DataDG4( val dateOfBirth: String,
                    val random: String) {}
