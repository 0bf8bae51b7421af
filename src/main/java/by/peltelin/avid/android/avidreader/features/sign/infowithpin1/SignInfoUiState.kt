/*
 * Signing request screen state with PIN1 entry added: the typed text, whether it is shown, and an
 * error message.
 */
package by.peltelin.avid.android.avidreader.features.sign.infowithpin1

data class SignInfoUiState(
    val requestFrom: String = "",
    val operation: String = "",
    val operationId: String? = null,
    val signedFileUrl: String? = null,
    val signedFileDescr: String? = null,
    val pin1Value: String = "",
    val pin1Visible: Boolean = false,
    val pin1ErrorMessage: String? = null,
) {
    /**
     * Computed once per instance from pin1Value, and copy recomputes it, so "12345" gives false
     * and any six characters give true.
     */
    val signButtonEnabled = pin1Value.length == 6
}
