/*
 * One per-type audit record; details stays null unless detailsSize is nonzero.
 */
package by.peltelin.avid.android.avidreader.usecases.audit

data class CardOperation(
    val type: CardOperationType,
    val count: Int,
    val lastOperationNumber: Int,
    val details: ByteArray? = null
)
