package by.peltelin.avid.android.avidreader.id_card

/**
 * Describes an operation request; open so that Operation can add the result bytes.
 */
open class InOperation(
    val name: String,
    val operation: String,
    val parameters: String,
    val credentials: String,
    val tag: String
)
