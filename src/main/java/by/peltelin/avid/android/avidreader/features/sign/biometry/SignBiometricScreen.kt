/*
 * Shows the signing step where the PIN is entered by fingerprint, binding SignBiometricViewModel
 * to PageInputPinByFingerPrint. The default view model gets the sign navigation actions.
 * onLaunchScreen runs once on entry. Both system back and the page's cancel button go to
 * handleCancel, and the page redraws from uiState.pinValue.
 */
package by.peltelin.avid.android.avidreader.features.sign.biometry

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
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions

/**
 * SignBiometricScreen
 *
 * @param navActions sign flow navigation actions
 * @param viewModel instance of [SignBiometricViewModel]
 */
@Composable
fun SignBiometricScreen(
    navActions: SignNavActions,
    viewModel: SignBiometricViewModel = hiltViewModel<SignBiometricViewModel>()
        .also { it.setNavActions(navActions) },
) {
    LogScreenOpening(screenName = "SignBiometricScreen")

    // The Unit key runs this once when the screen enters composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // Sends system back to the same handler as the cancel button.
    BackHandler {
        viewModel.handleCancel()
    }

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    PageInputPinByFingerPrint(
        title = stringResource(R.string.sign_biometric_screen_title),
        pinValue = uiState.pinValue,
        onCancelButton = viewModel::handleCancel,
    )
}
