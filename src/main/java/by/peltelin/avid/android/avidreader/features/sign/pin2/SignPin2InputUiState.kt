/*
 * Holds the PIN2 screen's entered value, error flags and remaining attempt count.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2

data class SignPin2InputUiState(
    val pin2Value: String = "",
    val showWrongPinCodeError: Boolean = false,
    val attemptsRemain: Int = 0,
    val showWrongCardError: Boolean = false,
)
