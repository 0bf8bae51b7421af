/*
 * Renders the PIN1 entry page of the signing flow from the view model's UI state, and sends key
 * presses and cancel actions back to it. The view model receives the navigation actions when it is
 * obtained, before onLaunchScreen runs. Error text appears only when the wrong-PIN flag is set and
 * the entered PIN is empty.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin1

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

/**
 * PIN1 input screen for digital signature, built on [PageInputPin].
 */
@Composable
fun SignPin1InputScreen(
    navActions: SignNavActions,
    viewModel: SignPin1InputViewModel = hiltViewModel<SignPin1InputViewModel>().apply {
        // The default argument is evaluated on every composition, so setNavActions is called again
        // each time with the current navActions.
        setNavActions(navActions)
    }
) {
    LogScreenOpening(screenName = "SignPin1InputScreen")

    // The Unit key runs this once when the screen enters composition, not on recompositions.
    LaunchedEffect(Unit) { viewModel.onLaunchScreen() }

    // System back cancels the signing flow.
    BackHandler { viewModel.handleCancel() }

    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val title = stringResource(R.string.sign_pin1_input_screen_title)

    PageInputPin(
        title = title,
        pinValue = state.pin1Value,
        onKeyboard = { viewModel.handleInputKey(it.keyCode) },
        onCancelButton = viewModel::handleCancel,
        errorMessage = if (state.showWrongPinCodeError && state.pin1Value.isEmpty()) {
            // For example, attemptsRemain of 1 or 0 shows the blocked text, while 3 shows the
            // wrong-PIN text with 3 formatted into it.
            if (state.attemptsRemain <= 1) {
                stringResource(R.string.sign_pin1_input_screen_error_blocked)
            } else {
                stringResource(R.string.sign_pin1_input_screen_error_wrong_pin, state.attemptsRemain)
            }
        } else {
            null
        },
        showKeyboard = state.showKeyboard,
        // The wrong card error is shown under the PIN slots.
        description = if (state.showWrongCardError) {
            stringResource(R.string.auth_biometric_redirect_to_manual_wrong_card)
        } else {
            null
        }
    )
}
