/*
 * Shows the last card-adding step: a message centered between the top and a finish button. State
 * comes from a Hilt view model and is collected with lifecycle awareness, and its
 * isLimitedFunctions flag picks the message. The view model gets navActions first, is told once
 * when the screen opens, and receives finish clicks and system back presses.
 */
package by.peltelin.avid.android.avidreader.features.adding.success

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigPrimary
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions

@Composable
fun AddCardSuccessScreen(
    navActions: AddCardNavActions,
    viewModel: AddCardSuccessViewModel = hiltViewModel<AddCardSuccessViewModel>().apply {
        // Runs whenever the default is used, so the Hilt-scoped view model holds the latest
        // navActions before its handlers run.
        this.navActions = navActions
    },
) {
    LogScreenOpening("AddCardSuccessScreen")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // Enabled unconditionally, so system back goes to handleCancel instead of the default back
    // action.
    BackHandler(true) {
        viewModel.handleCancel()
    }

    Column(
        modifier = Modifier
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This weight and the matching one below split the free height equally, centering the
        // title vertically.
        Spacer(Modifier.weight(1f))
        val message = stringResource(
            if (uiState.isLimitedFunctions) {
                R.string.add_success_screen_message_underage
            } else {
                R.string.add_success_screen_message_default
            }
        )
        TextPageTitle(message, textAlign = TextAlign.Center)
        Spacer(Modifier.weight(1f))
        ButtonBigPrimary(
            text = stringResource(id = R.string.add_success_screen_button_finish),
            { viewModel.handleFinish() },
        )
        Spacer(Modifier.height(46.dp))
    }
}
