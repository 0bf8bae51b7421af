/*
 * Immutable state holding one text value, pin2Value, which starts empty.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2bio

data class SignPin2BiometricUiState(
    val pin2Value: String = ""
)
