/*
 * Immutable value pairing a sex string with an extra string field.
 */
package by.peltelin.avid.android.avidreader.id_card.data

data class DataDG5(val sex: String,
                   val random: String) {}
