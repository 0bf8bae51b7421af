package by.peltelin.avid.android.avidreader.features.settings.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonLink
import by.peltelin.avid.android.avidreader.composable.widgets.DividerLine
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import by.peltelin.avid.android.avidreader.features.settings.updating.CheckboxItem
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CacheValidityPeriod
import features.settings.pin.SettingsActions
import features.settings.pin.SettingsChangeHandler

/**
 * The settings' main screen: how PIN1 and PIN2 are given (typed in or by biometry, with a stored card), the PIN1
 * cache and its period, hints, and the ways to the card's deletion and to the about screen. Its actions are the
 * ViewModel's handlers (SettingsChangeHandler, SettingsActions).
 */
@Composable
fun SettingsMainScreen(
    navActions: SettingsNavActions,
    viewModel: SettingsMainViewModel = hiltViewModel<SettingsMainViewModel>().apply {
        navigator = navActions
    },
) {
    LogScreenOpening("SettingsMainScreen")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The handlers keep their ViewModel, so they are made once for it.
    val onPin1Manual = remember(viewModel) { SettingsChangeHandler(viewModel, 0) }
    val onPin1Biometry = remember(viewModel) { SettingsChangeHandler(viewModel, 1) }
    val onPin1CacheToggle = remember(viewModel) { SettingsChangeHandler(viewModel, 2) }
    val onPin2Manual = remember(viewModel) { SettingsChangeHandler(viewModel, 4) }
    val onPin2Biometry = remember(viewModel) { SettingsChangeHandler(viewModel, 5) }
    val onHintsToggle = remember(viewModel) { SettingsChangeHandler(viewModel, 6) }
    val onClose = remember(viewModel) { SettingsActions(viewModel, 0) }
    val onShowPeriods = remember(viewModel) { SettingsActions(viewModel, 1) }
    val onHidePeriods = remember(viewModel) { SettingsActions(viewModel, 2) }
    val onDeleteCard = remember(viewModel) { SettingsActions(viewModel, 3) }
    val onAboutProgram = remember(viewModel) { SettingsActions(viewModel, 4) }
    val onPeriod = remember(viewModel) { SettingsMainPin1CacheValidityPeriodHandler(viewModel) }

    // Each return to the screen reads the settings again, as the PIN screens may have changed them.
    LaunchedEffect(Unit) {
        viewModel.reloadSettings()
    }
    BackHandler(onBack = onClose)

    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(20.dp))
        ScreenTitle(text = stringResource(R.string.settings_main_title), onBackPressed = onClose)
        Spacer(Modifier.height(24.dp))

        Column(modifier = Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            TextPageDefault(stringResource(R.string.settings_main_pin1_input_title))
            PinInputItems(uiState.pin1InputType, uiState.isCardSaved, onPin1Manual, onPin1Biometry)
            TextPageDefault(stringResource(R.string.settings_main_pin2_input_title))
            PinInputItems(uiState.pin2InputType, uiState.isCardSaved, onPin2Manual, onPin2Biometry)
            // Without a stored card there is no PIN to keep.
            if (!uiState.isCardSaved) {
                TextPageSmall(stringResource(R.string.settings_main_no_card), color = MaterialTheme.colorScheme.tertiary)
            }
        }
        DividerLine(modifier = Modifier.padding(12.dp))

        Column(modifier = Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            SwitchItem(
                title = stringResource(R.string.settings_main_pin1_cache_title),
                description = stringResource(R.string.settings_main_pin1_cache_description),
                isChecked = uiState.pin1CacheEnabled,
                onClick = onPin1CacheToggle,
            )
            // The period counts only while the cache is on.
            Column(
                modifier = Modifier.clickable(enabled = uiState.pin1CacheEnabled, onClick = onShowPeriods),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                TextPageDefault(
                    stringResource(R.string.settings_main_pin1_cache_period_title),
                    color = if (uiState.pin1CacheEnabled) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.tertiary,
                )
                TextPageSmall(periodText(uiState.pin1CacheValidityPeriod), color = MaterialTheme.colorScheme.tertiary)
            }
            SwitchItem(
                title = stringResource(R.string.settings_main_hints_title),
                description = stringResource(R.string.settings_main_hints_description),
                isChecked = uiState.hintsEnabled,
                onClick = onHintsToggle,
            )
        }
        DividerLine(modifier = Modifier.padding(12.dp))

        if (uiState.isCardSaved) {
            ButtonLink(text = stringResource(R.string.settings_main_button_delete_card), color = MaterialTheme.colorScheme.error, onClick = onDeleteCard)
        }
        ButtonLink(text = stringResource(R.string.settings_main_button_about_program), color = Color(0xFF2864FF), onClick = onAboutProgram)
        Spacer(Modifier.height(24.dp))
    }

    if (uiState.showPin1CacheValidityPeriodOptionsAlert) {
        AlertDialog(
            onDismissRequest = onHidePeriods,
            title = { TextPageDefault(stringResource(R.string.settings_main_pin1_cache_period_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Pin1CacheValidityPeriod.entries.forEach { period ->
                        CheckboxItem(
                            title = periodText(period),
                            description = null,
                            isChecked = period == uiState.pin1CacheValidityPeriod,
                            onClick = { onPeriod(period) },
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = onHidePeriods) {
                    TextPageDefault(stringResource(R.string.settings_main_button_cancel), color = MaterialTheme.colorScheme.primary)
                }
            },
        )
    }
}

/** Typed in or biometry, one of them checked; biometry needs a stored card. */
@Composable
private fun PinInputItems(current: PinInputMethod, isCardSaved: Boolean, onManual: (Boolean) -> Unit, onBiometry: (Boolean) -> Unit) {
    CheckboxItem(
        title = stringResource(R.string.settings_main_pin_input_manual_title),
        description = stringResource(R.string.settings_main_pin_input_manual_description),
        isChecked = current == PinInputMethod.MANUAL,
        onClick = onManual,
        enabled = isCardSaved,
    )
    CheckboxItem(
        title = stringResource(R.string.settings_main_pin_input_biometry_title),
        description = stringResource(R.string.settings_main_pin_input_biometry_description),
        isChecked = current == PinInputMethod.BIOMETRY,
        onClick = onBiometry,
        enabled = isCardSaved,
    )
}

/** A setting that is on or off; onClick gets the opposite of isChecked. */
@Composable
fun SwitchItem(
    title: String,
    description: String?,
    isChecked: Boolean,
    onClick: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            TextPageDefault(
                text = title,
                color = if (enabled) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.tertiary,
            )
            description?.let { TextPageSmall(text = it, color = MaterialTheme.colorScheme.tertiary) }
        }
        Spacer(Modifier.width(8.dp))
        Box {
            Switch(checked = isChecked, onCheckedChange = { onClick(!isChecked) }, enabled = enabled)
        }
    }
}

@Composable
private fun periodText(period: Pin1CacheValidityPeriod): String = when (period) {
    Pin1CacheValidityPeriod.UNLIMITED -> stringResource(R.string.settings_main_pin1_cache_period_unlimited)
    else -> stringResource(R.string.settings_main_pin1_cache_period_minutes, period.minutes)
}
