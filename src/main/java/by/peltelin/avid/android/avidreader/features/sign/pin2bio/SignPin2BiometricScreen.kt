/*
 * Shows the signing step where PIN2 is entered by fingerprint, using SignPin2BiometricViewModel
 * with PageInputPinByFingerPrint. onLaunchScreen runs once on entry, and both back and cancel call
 * handleCancel. The page shows uiState.pin2Value with a PIN length of 7.
 */
package by.peltelin.avid.android.avidreader.features.sign.pin2bio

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

@Composable
fun SignPin2BiometricScreen(
    navActions: SignNavActions,
    // Nav actions are only attached to the view model created here by default
    viewModel: SignPin2BiometricViewModel = hiltViewModel<SignPin2BiometricViewModel>().apply {
        // A default argument is evaluated on every recomposition, so this call repeats each time
        // with the current navActions.
        setNavActions(navActions)
    },
) {
    LogScreenOpening(TAG)

    // The Unit key runs this once per entry into composition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    BackHandler {
        viewModel.handleCancel()
    }

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    PageInputPinByFingerPrint(
        stringResource(R.string.sign_pin2_input_screen_title),
        uiState.pin2Value,
        onCancelButton = viewModel::handleCancel,
        pinLen = 7
    )
}

private const val TAG = "SignPin2InputScreen"
