/*
 * Shows the PIN2 entry page used for signing. It gets a Hilt view model and gives it the
 * navigation actions. Key presses and cancel, from the button or the system back gesture, are
 * passed to the view model. The view model's state is collected in a lifecycle-aware way and
 * redraws the entered PIN, the error text and the wrong-card description.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageInputPin
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions

@Composable
internal fun SignPin2InputScreen(
    navActions: SignNavActions,
    viewModel: SignPin2InputViewModel = hiltViewModel<SignPin2InputViewModel>().apply {
        setNavActions(navActions)
    },
) {
    LogScreenOpening("SignPin2InputScreen")

    // Keyed on Unit, so onLaunchScreen runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    BackHandler {
        viewModel.handleCancel()
    }

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    PageInputPin(
        title = stringResource(R.string.sign_pin2_input_screen_title),
        pinValue = uiState.pin2Value,
        onKeyboard = { viewModel.handleInputKey(it.keyCode) },
        onCancelButton = viewModel::handleCancel,
        errorMessage = if (uiState.showWrongPinCodeError && uiState.pin2Value.isEmpty()) {
            // With one attempt or fewer left, the blocked text replaces the count; for example,
            // attemptsRemain 3 gives the wrong-PIN text with 3.
            if (uiState.attemptsRemain <= 1) {
                stringResource(R.string.sign_pin2_input_screen_error_blocked)
            } else {
                stringResource(R.string.sign_pin2_input_screen_error_wrong_pin, uiState.attemptsRemain)
            }
        } else {
            null
        },
        pinLen = 7,
        description = if (uiState.showWrongCardError) {
            stringResource(R.string.auth_biometric_redirect_to_manual_wrong_card)
        } else {
            null
        },
    )
}
