/*
 * Pairs a card serial with its parsed audit log, or null.
 */
package by.peltelin.avid.android.avidreader.usecases.audit

data class CardAuditLog(
    val cardSerial: String,
    val auditLog: AuditLog? = null
)
