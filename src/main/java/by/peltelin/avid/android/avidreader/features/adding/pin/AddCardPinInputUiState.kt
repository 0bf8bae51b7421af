/*
 * Holds the PIN-entry screen's typed value, wrong-PIN error flag and remaining attempts.
 */
package by.peltelin.avid.android.avidreader.features.adding.pin

data class AddCardPinInputUiState(
    val pin1Value: String = "",
    val showWrongPinCodeError: Boolean = false,
    val attemptsRemain: Int = 0
)
