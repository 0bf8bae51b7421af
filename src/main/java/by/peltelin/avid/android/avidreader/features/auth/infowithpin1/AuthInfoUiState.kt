/*
 * Screen state for PIN1 authorization; authButtonEnabled is derived, and is true only when the
 * PIN1 value has exactly six characters.
 */
package by.peltelin.avid.android.avidreader.features.auth.infowithpin1

data class AuthInfoUiState(
  val requestFrom: String = "",
  val operationId: String = "",
  val pin1Value: String = "",
  val pin1Visible: Boolean = false,
  val pin1ErrorMessage: String? = null,
) {
  val authButtonEnabled = pin1Value.length == 6
}
