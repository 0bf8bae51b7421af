/*
 * Screen state for PIN1 entry: the typed value, the wrong-PIN flag, the attempts left, an optional
 * description and keyboard visibility.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1

data class AuthPin1InputUiState(
  val pin1Value: String = "",
  val showWrongPinCodeError: Boolean = false,
  val attemptsRemain: Int = 0,
  val description: String? = null,
  val showKeyboard: Boolean = true,
)
