/*
 * Callback that gets a card serial with its audit log, which may be null.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.usecases.audit.AuditLog

interface AuditLogReceiver {
    fun receiveAudit(cardSerial: String, auditLog: AuditLog?)
}
