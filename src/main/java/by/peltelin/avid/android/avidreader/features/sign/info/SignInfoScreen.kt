/*
 * Renders the first step of a signing flow from SignInfoViewModel's UI state: request details, an
 * optional file preview and a sign button. The view model receives the navigation actions before
 * use and is told once when the screen launches. Cancel reaches it from both the title bar and the
 * system back press.
 */
package by.peltelin.avid.android.avidreader.features.sign.info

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
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.StepIndicator
import by.peltelin.avid.android.avidreader.composable.widgets.TransactionInfo
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileView

/**
 * When no view model is passed, the Hilt-provided one gets navActions assigned as part of
 * evaluating the default, so its navigating handlers can use them.
 */
@Composable
fun SignInfoScreen(
    navActions: SignNavActions,
    viewModel: SignInfoViewModel = hiltViewModel<SignInfoViewModel>().apply { this.navActions = navActions }
) {
    LogScreenOpening("SignInfoScreen")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so onLaunchScreen runs once when the screen enters composition, not on every
    // uiState-driven recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // Sends the system back gesture to the same handler as the title's cancel action, so both
    // exits behave alike.
    BackHandler {
        viewModel.handleCancel()
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ScreenTitle(
            stringResource(R.string.sign_info_screen_title),
            viewModel::handleCancel
        )

        StepIndicator(
            totalSteps = 6,
            currentStep = 1,
            Modifier.padding(horizontal = 12.dp, vertical = 16.dp)
        )

        // Rebuilt on each recomposition; the operation ID row is appended only when non-null,
        // giving two or three rows.
        val transactionInfoRows = mutableListOf(
            stringResource(R.string.sign_info_screen_details_request_from) to uiState.requestFrom,
            stringResource(R.string.sign_info_screen_details_op) to uiState.operation,
        ).apply {
            uiState.operationId?.let {
                add(stringResource(R.string.sign_info_screen_details_op_id) to it)
            }
        }

        TransactionInfo(
            infoRows = transactionInfoRows,
            modifier = Modifier.padding(16.dp)
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The file preview is left out entirely when signedFileUrl is null.
        uiState.signedFileUrl?.let { fileUrl ->
            SigningFileView(
                url = fileUrl,
                descr = uiState.signedFileDescr,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
        // The weighted spacer takes the leftover column height, pushing the sign button toward the
        // bottom, while the fixed spacer above keeps a minimum gap.
        Spacer(modifier = Modifier.weight(1f))
        ButtonBigPrimary(
            text = stringResource(R.string.sign_info_screen_button_sign),
            onClick = viewModel::handleSignButton,
            modifier = Modifier.padding(horizontal = 12.dp)
        )
        Spacer(modifier = Modifier.height(46.dp))
    }
}
