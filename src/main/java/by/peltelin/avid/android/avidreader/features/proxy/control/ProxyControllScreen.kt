/*
 * Renders the proxy connect and disconnect screen from the view model's UI state. The composable
 * gets a Hilt view model and hands it the navigation actions. It collects the view model's state
 * while the lifecycle allows and calls onLaunchScreen once with the task URL. The current phase
 * chooses the status label and colour, whether an error message or a spinner appears, and which of
 * the two buttons is enabled. Button clicks and the title's back arrow go back to the view model's
 * handlers.
 */
package by.peltelin.avid.android.avidreader.features.proxy.control

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigPrimary
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle
import by.peltelin.avid.android.avidreader.features.proxy.ProxyNavActions
import by.peltelin.avid.android.avidreader.ui.theme.CertLoadingStatusLoading as certLoadingStatusLoading

@Composable
fun ProxyControlScreen(
    taskUrl: String?,
    navActions: ProxyNavActions,
    viewModel: ProxyControlViewModel = hiltViewModel<ProxyControlViewModel>().apply {
        this.setNavActions(navActions)
    }
) {
    LogScreenOpening("ProxyControlScreen")

    // Collection pauses while the lifecycle is below STARTED, so the screen shows the last
    // collected state until it is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once when the screen enters composition; a different taskUrl on a
    // later recomposition does not launch it again.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen(taskUrl)
    }

    // With enabled set to false, this handler never intercepts system back, so only the title's
    // back arrow reaches handleCancel.
    BackHandler(enabled = false) { viewModel.handleCancel() }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //title
        Spacer(Modifier.height(16.dp))
        ScreenTitle(
            text = stringResource(R.string.proxy_control_title),
            onBackPressed = viewModel::handleCancel
        )

        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val text = stringResource(R.string.proxy_control_description_text)
            TextPageTitle(
                text = text,
                textAlign = TextAlign.Center
            )
        }


        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Both when blocks are used as expressions and must cover every phase, so adding a
            // phase to ProxyControlScreenPhase breaks compilation here and in the colour mapping
            // until both get a branch.
            val status: String = when (uiState.phase) {
                ProxyControlScreenPhase.NOT_CONNECTED -> stringResource(R.string.proxy_control_status_not_connected)
                ProxyControlScreenPhase.CONNECTED -> stringResource(R.string.proxy_control_status_connected)
                ProxyControlScreenPhase.ERROR -> stringResource(R.string.proxy_control_status_error)
                ProxyControlScreenPhase.PROGRESS -> stringResource(R.string.proxy_control_status_progress)
            }

            val statusColor: Color = when (uiState.phase) {
                ProxyControlScreenPhase.NOT_CONNECTED -> MaterialTheme.colorScheme.tertiary
                ProxyControlScreenPhase.CONNECTED -> MaterialTheme.colorScheme.primary
                ProxyControlScreenPhase.ERROR -> MaterialTheme.colorScheme.error
                // This is a fixed theme colour imported under a lowercase alias, so unlike the
                // other branches it does not come from the active colour scheme.
                ProxyControlScreenPhase.PROGRESS -> certLoadingStatusLoading
            }

            Text(
                text = status,
                color = statusColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }

        // This spacer and the one below have equal weight, so they split the leftover height
        // evenly and centre any error text or spinner between the status and the buttons.
        Spacer(Modifier .weight(1F))

        // errorText is read only in the ERROR phase and is ignored in all other phases.
        if (uiState.phase == ProxyControlScreenPhase.ERROR) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                TextPageTitle(
                    text = uiState.errorText,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center
                )
            }
        }

        if (uiState.phase == ProxyControlScreenPhase.PROGRESS) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        Spacer(Modifier .weight(1F))
        Spacer(Modifier.height(16.dp))
        // Connect is enabled in ERROR and NOT_CONNECTED. Disconnect is enabled in CONNECTED and
        // ERROR. In ERROR both buttons work, and in PROGRESS neither does, so no second request
        // can start while one is running.
        ButtonBigPrimary(
            text = stringResource(R.string.proxy_control_button_connect),
            onClick = viewModel::handleButtonConnectClick,
            modifier = Modifier.padding(horizontal = 12.dp),
            enabled = uiState.phase == ProxyControlScreenPhase.ERROR || uiState.phase == ProxyControlScreenPhase.NOT_CONNECTED
        )
        Spacer(Modifier.height(16.dp))
        ButtonBigPrimary(
            text = stringResource(R.string.proxy_control_button_disconnect),
            onClick = viewModel::handleButtonDisconnectClick,
            modifier = Modifier.padding(horizontal = 12.dp),
            enabled = uiState.phase == ProxyControlScreenPhase.CONNECTED || uiState.phase == ProxyControlScreenPhase.ERROR
        )
        Spacer(Modifier.height(46.dp))

    }
}
