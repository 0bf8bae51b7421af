/*
 * Operation types in the card audit log. Entry order sets the order in which AuditLog.fromBytes
 * reads the records, and detailsSize sets how many extra bytes each record carries.
 */
package by.peltelin.avid.android.avidreader.usecases.audit

/**
 * Adding, removing or reordering entries shifts the offset of every later record in the parsed
 * buffer.
 */
enum class CardOperationType(val detailsSize: Int) {
    EID_READ_DG1(0),
    EID_READ_DG2(0),
    EID_READ_DG3(0),
    EID_READ_DG4(0),
    EID_READ_DG5(0),
    EID_READ_DG6(0),
    EID_READ_DG7(0),
    EID_READ_AG1(0),
    EID_READ_AG2(0),
    EID_READ_AG3(0),
    EID_READ_AG4(0),
    EID_READ_AG5(0),
    EID_READ_AG6(0),
    EID_READ_AG7(0),
    EID_READ_AG8(0),
    EID_WRITE_AG1(0),
    EID_WRITE_AG2(0),
    EID_WRITE_AG3(0),
    EID_WRITE_AG4(0),
    EID_WRITE_AG5(0),
    EID_WRITE_AG6(0),
    EID_WRITE_AG7(0),
    EID_WRITE_AG8(0),
    ESIGN_READ_NAME(0),
    ESIGN_READ_CERT01(0),
    ESIGN_READ_SKID01(0),
    ESIGN_READ_CERT11(0),
    ESIGN_READ_SKID11(0),
    ESIGN_TRANSPORT_PS(0),
    ESIGN_SIGN_PS(0),
    ESIGN_TRANSPORT_AS(0),
    ESIGN_SIGN_AS(0),
    RESET_AND_UNBLOCK_PIN(0),
    RESET_AND_UNBLOCK_PIN2(0),
    CHANGE_PIN(0),
    CHANGE_PIN2(0),
    BPACE_PIN_START(0),
    BPACE_PIN_SUCCESS(0),
    BPACE_PUK_START(0),
    BPACE_PUK_SUCCESS(0),
    BPACE_CAN_SUCCESS(0),
    /**
     * The only entry with details, and the last one, so its 247 bytes close the buffer.
     */
    BAUTH_SUCCESS(247)
}
