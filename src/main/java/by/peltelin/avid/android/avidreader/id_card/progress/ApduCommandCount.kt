/*
 * Fixed integer counts for four card operations, kept as compile-time constants with no logic.
 */
package by.peltelin.avid.android.avidreader.id_card.progress

object ApduCommandCount {
    const val AUTH = 4
    const val GET_SERIAL = 2
    const val READ_AUDIT_LOG = 3
    const val SELECT_KTA = 1
}
