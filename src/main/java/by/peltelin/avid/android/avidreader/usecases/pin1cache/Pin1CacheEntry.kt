/*
 * A cached PIN1 paired with the card serial it was saved for.
 */
package by.peltelin.avid.android.avidreader.usecases.pin1cache

data class Pin1CacheEntry(
    val pinValue: String,
    val cardSerial: String
)
