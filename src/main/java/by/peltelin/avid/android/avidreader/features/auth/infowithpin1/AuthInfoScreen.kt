/*
 * Builds the first of six authorization steps as a Compose screen: it shows who sent the request
 * and its operation id, takes a six-digit PIN1 and hands every user action to AuthInfoViewModel.
 * The view model receives the navigation actions before any of its handlers run, and
 * onLaunchScreen starts once when the screen enters composition. The UI redraws from uiState,
 * which is collected only while the lifecycle is at least started.
 */
package by.peltelin.avid.android.avidreader.features.auth.infowithpin1

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigPrimary
import by.peltelin.avid.android.avidreader.composable.widgets.PinCodeInput
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.StepIndicator
import by.peltelin.avid.android.avidreader.composable.widgets.TransactionInfo
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions

@Composable
fun AuthInfoScreen(
    navActions: AuthNavActions,
    viewModel: AuthInfoViewModel = hiltViewModel<AuthInfoViewModel>().apply {
        this.navActions = navActions
    }
) {
    LogScreenOpening("AuthInfoScreen")
    val uiState: AuthInfoUiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, the effect skips recompositions and runs again only if the screen leaves
    // composition and returns.
    LaunchedEffect(Unit) { viewModel.onLaunchScreen() }
    // System back and the title's back arrow both call handleCancel, so either way of leaving ends
    // in the same cancel path.
    BackHandler { viewModel.handleCancel() }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ScreenTitle(
            text = stringResource(R.string.auth_info_screen_title),
            onBackPressed = viewModel::handleCancel
        )
        StepIndicator(
            totalSteps = 6, currentStep = 1,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp)
        )
        TransactionInfo(
            infoRows = listOf(
                stringResource(R.string.auth_info_screen_details_request_from)
                        to uiState.requestFrom,
                stringResource(R.string.auth_info_screen_details_op_id)
                        to uiState.operationId
            ),
            modifier = Modifier.padding(16.dp)
        )
        Spacer(Modifier.height(20.dp))
        // Inside the Column this spacer takes all leftover height, pushing the PIN input and
        // button to the bottom; the fixed 20dp spacer above keeps a minimum gap when no height is
        // left over.
        Spacer(Modifier.weight(1f))
        PinCodeInput(
            title = stringResource(R.string.pin1_input_enter_pin1_title),
            pin = uiState.pin1Value,
            pinLength = 6,
            pinVisible = uiState.pin1Visible,
            // The error is shown only while the PIN field is empty
            errorMessage = uiState.pin1ErrorMessage.takeIf { uiState.pin1Value.isEmpty() },
            onValueChanged = { viewModel.handlePin1Input(it) },
            onPinVisibilityChanged = { viewModel.handlePin1VisibilityButton() }
        )
        Spacer(Modifier.height(20.dp))
        // Whether the button can be pressed comes only from authButtonEnabled, which the view
        // model sets in uiState.
        ButtonBigPrimary(
            text = stringResource(R.string.auth_info_screen_button_auth),
            onClick = { viewModel.handleAuthButton() },
            modifier = Modifier.padding(horizontal = 12.dp),
            enabled = uiState.authButtonEnabled
        )
        Spacer(Modifier.height(46.dp))
    }
}
