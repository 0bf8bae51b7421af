/*
 * Pairs the lich and random strings in an immutable value holder.
 */
package by.peltelin.avid.android.avidreader.id_card.data

data class DataDG1(
    val lich: String,
    val random: String
)
