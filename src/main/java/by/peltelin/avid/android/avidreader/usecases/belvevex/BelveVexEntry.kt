package by.peltelin.avid.android.avidreader.usecases.belvevex

/**
 * cardSerial is empty when no serial was stored with the PIN.
 */
data class BelveVexEntry(
    val pinValue: String,
    val cardSerial: String
)
