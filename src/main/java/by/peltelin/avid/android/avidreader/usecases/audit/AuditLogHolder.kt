/*
 * Keeps parsed audit logs in memory, keyed by card serial. put overwrites an existing entry, and
 * get returns null both for unknown serials and for stored nulls.
 */
package by.peltelin.avid.android.avidreader.usecases.audit

import javax.inject.Inject

class AuditLogHolder @Inject constructor() {
    private val auditLogStorage: MutableMap<String, AuditLog?> = mutableMapOf()

    fun put(cardSerial: String, auditLog: AuditLog?) {
        auditLogStorage[cardSerial] = auditLog
    }

    fun get(cardSerial: String): AuditLog? {
        return auditLogStorage[cardSerial]
    }
}
