/*
 * Renders a settings page where one of four CrlUpdatePeriod values is chosen and a manual update
 * can be started. State flows one way. SettingsCrlUpdatingConfigViewModel exposes uiState, and the
 * screen collects it and marks the item whose period equals uiState.crlUpdatePeriod. Each click
 * goes back to the view model as an event rather than changing local state. CheckboxItem is a
 * reusable radio-style row with a title, an optional indented description and a clickable icon.
 * Navigation actions reach the view model before the body runs, and both the title arrow and the
 * system back gesture go through handleBack.
 */
package by.peltelin.avid.android.avidreader.features.settings.updating

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions

@Composable
fun SettingsCrlUpdatingConfigScreen(
    navActions: SettingsNavActions,
    viewModel: SettingsCrlUpdatingConfigViewModel = hiltViewModel<SettingsCrlUpdatingConfigViewModel>().also {
        // This runs whenever the default is evaluated, which is on every composition where the
        // caller omits viewModel. The view model receives navActions again each time, before
        // onLaunchScreen or any click handler in the body can use them.
        it.setNavActions(navActions)
    },
) {
    LogScreenOpening("SettingsCrlUpdatingConfigScreen")
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // uiState keeps its last value while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onLaunchScreen runs once when the screen enters composition and not on
    // recompositions; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // Intercepts the system back press so it takes the same path as the arrow in ScreenTitle.
    BackHandler {
        viewModel.handleBack()
    }

    Column(
        modifier = Modifier.padding(12.dp)
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        ScreenTitle(
            text = stringResource(R.string.settings_crls_cfg_title),
            onBackPressed = viewModel::handleBack,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The four items act as one radio group: every isChecked compares against the single
        // crlUpdatePeriod, so at most one is marked. Each onClick ignores the Boolean that
        // CheckboxItem passes, so tapping the item already checked sends its period again rather
        // than clearing it.
        CheckboxItem(
            title = stringResource(R.string.settings_crls_cfg_upd_every_hour_title),
            description = stringResource(R.string.settings_crls_cfg_upd_every_hour_description),
            isChecked = uiState.crlUpdatePeriod == CrlUpdatePeriod.EVERY_HOUR,
            onClick = { viewModel.onPeriodItemSelected(CrlUpdatePeriod.EVERY_HOUR) }
        )
        Spacer(modifier = Modifier.height(16.dp))
        CheckboxItem(
            title = stringResource(R.string.settings_crls_cfg_upd_every_day_title),
            description = stringResource(R.string.settings_crls_cfg_upd_every_day_description),
            isChecked = uiState.crlUpdatePeriod == CrlUpdatePeriod.EVERY_DAY,
            onClick = { viewModel.onPeriodItemSelected(CrlUpdatePeriod.EVERY_DAY) }
        )
        Spacer(modifier = Modifier.height(16.dp))
        CheckboxItem(
            title = stringResource(R.string.settings_crls_cfg_upd_every_week_title),
            description = stringResource(R.string.settings_crls_cfg_upd_every_week_description),
            isChecked = uiState.crlUpdatePeriod == CrlUpdatePeriod.EVERY_WEEK,
            onClick = { viewModel.onPeriodItemSelected(CrlUpdatePeriod.EVERY_WEEK) }
        )
        Spacer(modifier = Modifier.height(16.dp))
        CheckboxItem(
            title = stringResource(R.string.settings_crls_cfg_upd_off_title),
            description = stringResource(R.string.settings_crls_cfg_upd_off_description),
            isChecked = uiState.crlUpdatePeriod == CrlUpdatePeriod.MANUAL_ONLY,
            onClick = { viewModel.onPeriodItemSelected(CrlUpdatePeriod.MANUAL_ONLY) }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The weighted spacer takes whatever height is left in the column, pushing the update
        // button toward the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // The button is disabled whenever uiState.isUpdateAllAvailable is false, so whether a
        // manual update can start comes from view model state, not from this screen.
        ButtonBigOptional(
            stringResource(R.string.settings_crls_cfg_upd_button_update_now),
            onClick = { viewModel.onManualUpdateButtonClicked() },
            modifier = Modifier.padding(horizontal = 12.dp),
            enabled = uiState.isUpdateAllAvailable
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Only the 24 dp icon is clickable, not the title or description. The callback receives the
 * negation of isChecked, for example false when the item is already checked, and the caller
 * decides what to do with it.
 */
@Composable
fun CheckboxItem(
    title: String,
    description: String?,
    isChecked: Boolean,
    onClick: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    val checkedImageVector = ImageVector.vectorResource(id = R.drawable.ic_radio_checked)
    val uncheckedImageVector = ImageVector.vectorResource(id = R.drawable.ic_radio_unchecked)

    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .let {
                        // When disabled, no clickable modifier is attached at all, so taps on the
                        // icon do nothing and onClick is never called.
                        if (enabled) {
                            it.clickable(onClick = { onClick(!isChecked) })
                        } else {
                            it
                        }
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = rememberVectorPainter(
                        image = when {
                            isChecked -> checkedImageVector
                            else -> uncheckedImageVector
                        }
                    ),
                    contentDescription = null
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            TextPageDefault(
                text = title,
                color = when {
                    // Disabled items show the title in the tertiary colour, the same colour used
                    // for descriptions.
                    enabled -> MaterialTheme.colorScheme.onBackground
                    else -> MaterialTheme.colorScheme.tertiary
                }
            )
        }
        // A null description draws nothing below the row, not even the 4 dp gap.
        description?.let {
            Spacer(modifier = Modifier.height(4.dp))
            // The 32 dp start padding equals the 24 dp icon plus the 8 dp spacer, so the
            // description lines up under the title text.
            Box(
                modifier = Modifier.padding(start = 32.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                TextPageSmall(
                    text = it,
                    color = MaterialTheme.colorScheme.tertiary
                )
            }
        }
    }
}
