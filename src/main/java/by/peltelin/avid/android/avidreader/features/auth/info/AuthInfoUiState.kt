/*
 * Holds the request sender and operation id that AuthInfoScreen displays.
 */
package by.peltelin.avid.android.avidreader.features.auth.info

data class AuthInfoUiState(
    val requestFrom: String = "",
    val operationId: String = "",
)
