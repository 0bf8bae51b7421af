/*
 * Audit screen state: a null auditLog means no log was found for the card, and each operation
 * pairs a display name with its count.
 */
package by.peltelin.avid.android.avidreader.features.manage.audit

data class ManageCardAuditUiState(
    val auditLog: AuditLogInfo? = null
) {
    data class AuditLogInfo(
        val operationCount: Int,
        val operations: List<OperationInfo> = emptyList()
    )

    data class OperationInfo(
        val name: String,
        val count: Int
    )
}
