/*
 * Immutable result made of a success flag and a message, with data-class equality.
 */
package by.peltelin.avid.android.avidreader.intf

data class HceResult(
    val success: Boolean,
    val message: String
)
