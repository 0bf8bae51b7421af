/*
 * Shows the last step of saving a card PIN: first a prompt to confirm or discard, then a success
 * or error result, picked by the phase in the view model's UI state. The screen gives the
 * navigation actions to a Hilt-provided view model and collects its state with lifecycle
 * awareness. Back presses and button taps go to the view model's handlers. The PIN type in the
 * state picks which title string each phase shows.
 */
package by.peltelin.avid.android.avidreader.features.manage.savepin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageSavePin
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigPrimary
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions

@Composable
fun ManageCardSavePinScreen(
    navActions: ManageCardNavActions,
    viewModel: ManageCardSavePinViewModel = hiltViewModel<ManageCardSavePinViewModel>().also {
        // This runs only when the caller leaves out the view model argument. A caller that passes
        // its own view model must set navActions on it.
        it.navActions = navActions
    },
) {
    LogScreenOpening("ManageCardSavePinScreen")
    // Collection pauses while the lifecycle is below STARTED. Each uiState.value read below makes
    // the screen recompose when the state changes.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // In every phase, system back calls handleCancel instead of popping the back stack directly.
    BackHandler {
        viewModel.handleCancel()
    }

    Column(
        modifier =
            Modifier
                .padding(horizontal = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        // The three phase checks are separate ifs, so at most one block renders. Any other phase
        // leaves only the top and bottom spacers.
        if (uiState.value.phase == ManageCardSavePinPhase.SAVE_PIN_REQUEST) {
            // The weight lets the page take all the height between the fixed top and bottom
            // spacers.
            PageSavePin(
                modifier = Modifier.weight(1f),
                title =
                    when (uiState.value.pinType) {
                        // A pinType other than PIN1 or PIN2 gives an empty title rather than a
                        // crash.
                        PinType.PIN1 -> stringResource(R.string.manage_save_pin_screen_save_pin1_title)
                        PinType.PIN2 -> stringResource(R.string.manage_save_pin_screen_save_pin2_title)
                        else -> {
                            ""
                        }
                    },
                onConfirmSaveClick = viewModel::handleConfirmSavingPin,
                onDiscardSaveClick = viewModel::handleDiscardSavingPin
            )
        }
        if (uiState.value.phase == ManageCardSavePinPhase.SUCCESS) {
            // This spacer and the one before the button share the free height equally. That
            // centres the icon and text and pushes the button to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_success),
                contentDescription = "Success",
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.height(20.dp))
            TextPageTitle(
                text =
                    when (uiState.value.pinType) {
                        PinType.PIN1 -> stringResource(R.string.manage_save_pin_screen_save_pin1_success)
                        PinType.PIN2 -> stringResource(R.string.manage_save_pin_screen_save_pin2_success)
                        else -> {
                            ""
                        }
                    },
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(1f))
            ButtonBigPrimary(
                text = stringResource(R.string.manage_save_pin_screen_finish),
                onClick = viewModel::handleFinish
            )
        }
        if (uiState.value.phase == ManageCardSavePinPhase.ERROR) {
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_warning),
                contentDescription = "Error",
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.error
            )
            Spacer(modifier = Modifier.height(20.dp))
            TextPageTitle(
                text =
                    when (uiState.value.pinType) {
                        // The error message, when present, goes on a new line after the failure
                        // title. For example, PIN2 with message "X" shows the PIN2 failure string,
                        // then "X". A null message adds nothing.
                        PinType.PIN1 -> stringResource(R.string.manage_save_pin_screen_save_pin1_failure)
                        PinType.PIN2 -> stringResource(R.string.manage_save_pin_screen_save_pin2_failure)
                        else -> {
                            ""
                        }
                    } +
                        uiState.value.errorMessage?.let {
                            "\n$it"
                        }.orEmpty(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(1f))
            // The success and error phases both end through handleFinish. Only the request phase
            // offers confirm or discard.
            ButtonBigPrimary(
                text = stringResource(R.string.manage_save_pin_screen_finish),
                onClick = viewModel::handleFinish
            )
        }

        // A fixed bottom gap keeps the button clear of the screen's lower edge.
        Spacer(modifier = Modifier.height(46.dp))
    }
}
