/*
 * Shows the PIN1 entry page from the view model's state flow, and sends keypad presses, cancel
 * taps and system back to the view model. The view model gets the navigation actions when it is
 * obtained, and it is told once that the screen has launched.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageInputPin
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions

@Composable
fun AuthPin1InputScreen(
  navActions: AuthNavActions,
  viewModel: AuthPin1InputViewModel = hiltViewModel<AuthPin1InputViewModel>().apply { setNavActions(navActions) }
) {
  LogScreenOpening("AuthPin1InputScreen")
  // The Unit key makes this run once when the screen enters composition, not again on
  // recomposition.
  LaunchedEffect(Unit) { viewModel.onLaunchScreen() }
  // System back is intercepted and routed to handleCancel.
  BackHandler(enabled = true) { viewModel.handleCancel() }
  val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
  PageInputPin(
    title = stringResource(R.string.auth_pin1_input_screen_title),
    pinValue = uiState.pin1Value,
    onKeyboard = viewModel::handleInputKey,
    onCancelButton = viewModel::handleCancel,
    errorMessage = if (uiState.showWrongPinCodeError && uiState.pin1Value.isEmpty()) {
      when (uiState.attemptsRemain) {
        1 -> stringResource(R.string.auth_pin1_input_screen_error_blocked)
        else -> stringResource(R.string.auth_pin1_input_screen_error_wrong_pin1, uiState.attemptsRemain)
      }
    } else null,
    description = uiState.description,
    showKeyboard = uiState.showKeyboard
  )
}
