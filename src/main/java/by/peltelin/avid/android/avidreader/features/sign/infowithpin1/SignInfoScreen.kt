/*
 * Shows the first of six signing steps: who asked for the signature and which operation, an
 * optional operation id and preview of the file being signed, then a six-digit PIN1 field and a
 * Sign button. Every displayed value comes from the view model's uiState, collected in a
 * lifecycle-aware way. Every user action (typing, toggling visibility, signing, cancelling from
 * the title or system back) is passed to the view model, which receives navActions for navigation.
 */
package by.peltelin.avid.android.avidreader.features.sign.infowithpin1

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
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
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileView

@Composable
fun SignInfoScreen(navActions: SignNavActions, viewModel: SignInfoViewModel = hiltViewModel<SignInfoViewModel>().also { it.navActions = navActions }) {
    LogScreenOpening("SignInfoScreen")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onLaunchScreen runs once when the screen enters composition, not again
    // when uiState changes cause recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // System back takes the same cancel path as the close action in the title bar.
    BackHandler { viewModel.handleCancel() }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ScreenTitle(stringResource(R.string.sign_info_screen_title), viewModel::handleCancel)
        StepIndicator(totalSteps = 6, currentStep = 1, modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp))

        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
            // The list is rebuilt on each composition and always starts with two rows; the
            // operation-id row is appended only when operationId is non-null, giving three.
            val transactionInfoRows = mutableListOf(
                Pair(stringResource(R.string.sign_info_screen_details_request_from), uiState.requestFrom),
                Pair(stringResource(R.string.sign_info_screen_details_op), uiState.operation)
            )
            uiState.operationId?.let {
                transactionInfoRows.add(Pair(stringResource(R.string.sign_info_screen_details_op_id), it))
            }

            TransactionInfo(
                infoRows = transactionInfoRows,
                modifier = Modifier.padding(16.dp),
            )
            Spacer(modifier = Modifier.height(20.dp))

            // The file preview appears only when signedFileUrl is non-null, but the 20dp gap after
            // it is always present.
            uiState.signedFileUrl?.let { SigningFileView(it, uiState.signedFileDescr) }
            Spacer(modifier = Modifier.height(20.dp))
            Spacer(modifier = Modifier.weight(1f))

            PinCodeInput(
                title = stringResource(R.string.pin1_input_enter_pin1_title),
                pin = uiState.pin1Value,
                pinLength = 6,
                pinVisible = uiState.pin1Visible,
                errorMessage = uiState.pin1ErrorMessage.takeIf { uiState.pin1Value.isEmpty() },
                onValueChanged = viewModel::handlePin1Input,
                onPinVisibilityChanged = viewModel::handlePin1VisibilityButton
            )
            Spacer(modifier = Modifier.height(20.dp))

            ButtonBigPrimary(
                text = stringResource(R.string.sign_info_screen_button_sign),
                modifier = Modifier.padding(horizontal = 12.dp),
                enabled = uiState.signButtonEnabled,
                onClick = viewModel::handleSignButton
            )
            Spacer(modifier = Modifier.height(46.dp))
        }
    }
}
