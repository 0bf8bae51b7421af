/*
 * Immutable screen state holding the request source, the operation, and an optional operation id
 * and signed-file details.
 */
package by.peltelin.avid.android.avidreader.features.sign.info

data class SignInfoUiState(
    val requestFrom: String = "",
    val operation: String = "",
    val operationId: String? = null,
    val signedFileUrl: String? = null,
    val signedFileDescr: String? = null,
)
