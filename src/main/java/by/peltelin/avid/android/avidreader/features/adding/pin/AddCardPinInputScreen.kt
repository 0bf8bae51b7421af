/*
 * Shows PIN entry while adding a card. Key presses and cancel go to the view model, and the view
 * model's state supplies the typed PIN, a wrong-PIN flag and the remaining attempt count. The Hilt
 * view model gets navActions attached, and onLaunchScreen runs once on entering composition.
 */
package by.peltelin.avid.android.avidreader.features.adding.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageInputPin
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions

@Composable
fun AddCardInputScreen(
    navActions: AddCardNavActions,
    viewModel: AddCardPinInputViewModel = hiltViewModel<AddCardPinInputViewModel>().also { it.navActions =
        navActions
    }
) {
    LogScreenOpening("AddCardInputScreen")

    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    PageInputPin(
        title = stringResource(R.string.add_card_pin_input_screen_title),
        pinValue = uiState.pin1Value,
        onKeyboard = viewModel::handleInputKey,
        onCancelButton = viewModel::handleCancel,
        errorMessage = if (uiState.showWrongPinCodeError && uiState.pin1Value.isEmpty()) {
            stringResource(
                R.string.auth_pin1_input_screen_error_wrong_pin1, uiState.attemptsRemain
            )
        } else {
            null
        }
    )
}
