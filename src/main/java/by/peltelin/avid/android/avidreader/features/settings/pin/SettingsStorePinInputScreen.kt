/*
 * Shows the PIN-entry step of storing a PIN, driven by SettingsStorePinViewModel state that is
 * collected with lifecycle awareness. The state's pinType sets the title and the PIN length, and
 * its phase picks either the PIN input page or an error page. Key presses and cancels go straight
 * to the view model's handlers.
 */
package by.peltelin.avid.android.avidreader.features.settings.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageError
import by.peltelin.avid.android.avidreader.composable.pages.PageInputPin
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions

@Composable
fun SettingsStorePinInputScreen(
    navActions: SettingsNavActions,
    // Nav actions are attached only to the view model created by default
    viewModel: SettingsStorePinViewModel = hiltViewModel<SettingsStorePinViewModel>().apply {
        // Kotlin evaluates this default on every call, so setNavActions runs again on each
        // recomposition against the same Hilt-provided instance.
        setNavActions(navActions)
    },
) {
    LogScreenOpening("SettingsStorePinInputScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val title = if (uiState.pinType == PinType.PIN1) {
        stringResource(R.string.settings_store_pin1_title)
    } else {
        stringResource(R.string.settings_store_pin2_title)
    }

    when (uiState.phase) {
        StorePinInputPhase.PIN_INPUT,
        StorePinInputPhase.BIOMETRY_CONFIRM -> {
            val pinValue = uiState.pinValue

            // PIN_INPUT and BIOMETRY_CONFIRM share this page, but only PIN_INPUT shows the
            // keyboard. PIN1 uses length 6 and any other pin type uses 7.
            PageInputPin(title = title,
                pinValue = pinValue,
                onKeyboard = viewModel::handleInputKey,
                onCancelButton = viewModel::handleCancel,
                pinLen = if (uiState.pinType == PinType.PIN1) 6 else 7,
                showKeyboard = uiState.phase == StorePinInputPhase.PIN_INPUT)
        }

        StorePinInputPhase.ERROR -> {
            PageError(text = uiState.text,
                onCancel = viewModel::handleCancel)
        }
    }
}
