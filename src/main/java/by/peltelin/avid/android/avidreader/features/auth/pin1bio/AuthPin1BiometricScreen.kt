/*
 * Shows the biometric PIN entry page and hands its events to a Hilt-provided view model. The
 * default view model is given the navigation actions before use. Screen launch, the system back
 * press and the page's back button all call into the view model, and the page shows the PIN from
 * the collected UI state.
 */
package by.peltelin.avid.android.avidreader.features.auth.pin1bio

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageInputPinByFingerPrint
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions

@Composable
fun AuthPin1BiometricScreen(
    navActions: AuthNavActions,
    viewModel: AuthPin1BiometricViewModel = hiltViewModel<AuthPin1BiometricViewModel>()
        .also { it.setNavActions(navActions) }
) {
    LogScreenOpening("AuthPin1BiometricScreen")

    // Keyed on Unit, so onLaunchScreen runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // A system back press takes the same cancel path as the page's back button.
    BackHandler {
        viewModel.handleCancel()
    }

    // Collection pauses while the lifecycle is below STARTED, and resumes afterwards.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    PageInputPinByFingerPrint(
        title = stringResource(R.string.auth_biometric_screen_title),
        pinValue = uiState.pin1Value,
        onBackButton = viewModel::handleCancel,
    )
}
