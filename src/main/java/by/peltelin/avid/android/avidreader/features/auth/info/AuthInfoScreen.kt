/*
 * Renders the auth info screen from AuthInfoViewModel's state and sends every user action back to
 * it. The nav actions are handed to the view model first, so its handlers can navigate. The
 * collected uiState fills the transaction list. System back, the title-bar back arrow and the auth
 * button only call view-model methods.
 */
package by.peltelin.avid.android.avidreader.features.auth.info

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Column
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
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions

@Composable
fun AuthInfoScreen(
    navActions: AuthNavActions,
    viewModel: AuthInfoViewModel =
        hiltViewModel<AuthInfoViewModel>().apply {
            setNavActions(navActions)
        },
) {
    LogScreenOpening("AuthInfoScreen")
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onLaunchScreen runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // Sends the system back gesture to the same handler as the title bar's back arrow.
    BackHandler {
        viewModel.handleCancel()
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ScreenTitle(
            stringResource(R.string.auth_info_screen_title),
            onBackPressed = viewModel::handleCancel,
        )
        StepIndicator(
            6,
            1,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
        )
        // Label-to-value pairs rebuilt on each recomposition from the latest uiState.
        val txList =
            listOf(
                (
                        stringResource(R.string.auth_info_screen_details_request_from)
                        to
                                uiState.requestFrom
                        ),
                (stringResource(R.string.auth_info_screen_details_op_id) to uiState.operationId),
            )
        TransactionInfo(txList, modifier = Modifier.padding(16.dp))
        Spacer(modifier = Modifier.height(20.dp))
        // Takes all leftover height, pushing the button to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        ButtonBigPrimary(
            stringResource(R.string.auth_info_screen_button_auth),
            onClick = { viewModel.handleAuthButton() },
            modifier = Modifier.padding(horizontal = 12.dp),
        )

        Spacer(modifier = Modifier.height(46.dp))
    }
}
