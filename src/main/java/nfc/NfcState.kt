package nfc

/**
 * The phone's NFC as `app/mainactions/CheckNfcSuspend` finds it; its message picks the text by the ordinal.
 */
enum class NfcState {
    NFC_OK,
    NFC_DISABLED,
    NFC_NOT_AVAIL,
}
