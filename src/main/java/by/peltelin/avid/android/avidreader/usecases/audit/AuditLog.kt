/*
 * Parses a card audit log buffer into a total operation count plus one CardOperation for each
 * CardOperationType. fromBytes moves a single offset forward through the array. It reads two-byte
 * fields with CommonUtils.extractInt and copies detail bytes, so the enum's entry order and
 * detailsSize values set the expected layout.
 */
package by.peltelin.avid.android.avidreader.usecases.audit

import by.peltelin.avid.android.avidreader.util.CommonUtils

data class AuditLog(
    val operationCount: Int,
    val operations: List<CardOperation>
) {
    companion object {
        /**
         * Width of the total count and of each per-type count.
         */
        private const val COUNT_SIZE = 2
        private const val LAST_OPERATION_NUMBER_SIZE = 2

        // Layout: total count, then for each operation type its count, last operation number and optional details.
        fun fromBytes(byteArray: ByteArray): AuditLog {
            var offset = 0
            val operationCount = CommonUtils.extractInt(byteArray, offset, COUNT_SIZE).also {
                offset += COUNT_SIZE
            }
            val operations = mutableListOf<CardOperation>()
            for (cardOperationType in CardOperationType.entries) {
                val count = CommonUtils.extractInt(byteArray, offset, COUNT_SIZE).also {
                    offset += COUNT_SIZE
                }
                val lastOperationNumber = CommonUtils.extractInt(byteArray, offset, LAST_OPERATION_NUMBER_SIZE).also {
                    offset += LAST_OPERATION_NUMBER_SIZE
                }
                val details = if (cardOperationType.detailsSize != 0) {
                    // copyOfRange throws IndexOutOfBoundsException if the buffer ends before these
                    // detail bytes.
                    byteArray.copyOfRange(
                        offset,
                        offset + cardOperationType.detailsSize
                    )
                } else {
                    null
                }
                // Advances even when detailsSize is 0. With 42 types, where only BAUTH_SUCCESS has
                // 247 detail bytes, a full log takes 2 + 42 × 4 + 247 = 417 bytes.
                offset += cardOperationType.detailsSize
                val cardOperation = CardOperation(
                    type = cardOperationType,
                    count = count,
                    lastOperationNumber = lastOperationNumber,
                    details = details
                )
                operations.add(cardOperation)
            }
            return AuditLog(
                operationCount = operationCount,
                operations = operations
            )
        }
    }
}
