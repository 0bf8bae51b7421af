package by.peltelin.avid.android.avidreader.features.sign.pin1

/**
 * UI state of `SignPin1InputScreen`.
 *
 * - [pin1Value] the entered PIN1 digits.
 * - [showWrongPinCodeError] whether the wrong PIN error is shown; with `attemptsRemain <= 1`
 * the screen shows a "blocked" message instead.
 * - [attemptsRemain] the number of PIN attempts left.
 * - [showKeyboard] whether the on-screen keyboard is shown.
 */
data class SignPin1InputUiState(
    val pin1Value: String = "",
    val showWrongPinCodeError: Boolean = false,
    val attemptsRemain: Int = 0,
    val showKeyboard: Boolean = true,
    /**
     * Whether the wrong card error is shown under the PIN slots.
     */
    val showWrongCardError: Boolean = false
)
