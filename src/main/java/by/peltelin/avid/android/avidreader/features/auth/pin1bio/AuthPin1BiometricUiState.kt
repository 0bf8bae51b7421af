/*
 * Holds the PIN text shown on the biometric page, empty by default.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1bio

data class AuthPin1BiometricUiState(
    val pin1Value: String = ""
)
