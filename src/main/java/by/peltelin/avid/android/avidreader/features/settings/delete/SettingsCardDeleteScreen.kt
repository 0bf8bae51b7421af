/*
 * Shows a confirmation page for clearing all cards and sends every user choice to a Hilt-provided
 * view model. The title's back arrow, the system back gesture and the cancel button all call the
 * same cancel handler, so they behave the same way. Only the confirm button calls the clear-all
 * handler.
 */
package by.peltelin.avid.android.avidreader.features.settings.delete

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigPrimary
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions

/**
 * The default view model is given the navigation actions when this parameter default is evaluated,
 * so the handlers can navigate. A caller that passes its own view model must set these actions
 * itself.
 */
@Composable
fun SettingsCardDeleteScreen(
    navActions: SettingsNavActions,
    viewModel: SettingsCardDeleteViewModel = hiltViewModel<SettingsCardDeleteViewModel>()
        .apply { setNavActions(navActions) },
) {
    LogScreenOpening(TAG)
    // Routes system back to the view model's cancel handler, so back leaves this page the same way
    // the cancel button does.
    BackHandler {
        viewModel.handleCancel()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier,
    ) {
        Spacer(Modifier.height(20.dp))

        ScreenTitle(
            text = stringResource(R.string.settings_card_delete_title),
            onBackPressed = viewModel::handleCancel,
        )

        Spacer(Modifier.height(24.dp))
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(horizontal = 12.dp)
        ) {
            TextPageDefault(
                text = stringResource(R.string.settings_card_delete_message),
            )
        }

        // A weighted spacer takes the leftover column height, which pushes both buttons to the
        // bottom of the page.
        Spacer(Modifier.weight(1f))

        ButtonBigPrimary(
            text = stringResource(R.string.settings_card_delete_button_confirm),
            onClick = viewModel::handleConfirmClearAllCards,
            modifier = Modifier.padding(horizontal = 12.dp),
        )

        Spacer(Modifier.height(16.dp))

        ButtonBigOptional(
            text = stringResource(R.string.settings_card_delete_button_cancel),
            onClick = viewModel::handleCancel,
            modifier = Modifier.padding(horizontal = 12.dp),
        )

        Spacer(Modifier.height(50.dp))
    }
}

/**
 * Tag passed to the screen-opening log call.
 */
private const val TAG = "SettingsCardDeleteScreen"
