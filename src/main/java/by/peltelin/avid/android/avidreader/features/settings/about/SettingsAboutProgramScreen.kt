/*
 * Shows the "about program" settings screen: the app version, an installation ID that can be
 * copied to the clipboard, buttons that send the user to logs, certificates and CRL configuration,
 * and a list of libraries with their hashes. SettingsAboutProgramScreen reads uiState from the
 * view model, so any change to appVersion, appInstallationId or libraries recomposes the column.
 * Every navigation choice, including back, is handed to the view model, which receives navActions
 * through the default parameter. LibsListItem draws one library entry.
 */
package by.peltelin.avid.android.avidreader.features.settings.about

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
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

@Composable
fun SettingsAboutProgramScreen(
    navActions: SettingsNavActions,
    viewModel: SettingsAboutProgramViewModel = hiltViewModel<SettingsAboutProgramViewModel>().apply {
        setNavActions(navActions)
    },
) {
    LogScreenOpening("SettingsAboutProgramScreen")
    val clipboardManager = LocalClipboardManager.current
    // With the library default, collection runs only while the lifecycle is at least STARTED, so
    // updates are not gathered while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The Unit key makes onLaunchScreen run once when the screen enters composition, not on each
    // recomposition; it runs again only if the screen leaves composition and returns.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }
    // The system back gesture goes to the same handleCancel as the title's back arrow, so both
    // exits behave alike.
    BackHandler {
        viewModel.handleCancel()
    }
    // The remembered scroll state keeps the scroll position across recompositions; scrolling is
    // needed because the library list can run past the screen.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        ScreenTitle(
            text = stringResource(id = R.string.settings_about_program_titile),
            onBackPressed = viewModel::handleCancel,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Box(modifier = Modifier.padding(horizontal = 12.dp)) {
            TextPageDefault(
                stringResource(
                    id = R.string.settings_about_program_app_version,
                    uiState.appVersion,
                )
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.padding(horizontal = 12.dp)) {
            // weight(1f) gives the label and ID all the row width left after the copy button, so a
            // long ID wraps instead of pushing the button off screen.
            Column(modifier = Modifier.weight(1f)) {
                TextPageDefault(stringResource(id = R.string.settings_about_program_app_id_label))
                Spacer(modifier = Modifier.height(4.dp))
                TextPageDefault(uiState.appInstallationId)
            }
            // The click copies appInstallationId from uiState as plain text, with no styling
            // added.
            IconButton(
                onClick = {
                    clipboardManager.setText(
                        annotatedString = AnnotatedString(uiState.appInstallationId)
                    )
                }
            ) {
                Icon(
                    imageVector = Icons.Outlined.ContentCopy,
                    contentDescription = null,
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        ButtonLink(
            text = stringResource(id = R.string.settings_about_program_button_logs),
            color = Color(0xFF2864FF),
            onClick = {
                viewModel.showLogsScreen()
            },
        )
        Row {
            ButtonLink(
                text = stringResource(id = R.string.settings_about_program_button_certs_and_crl),
                color = Color(0xFF2864FF),
                onClick = {
                    viewModel.showCertsScreen()
                },
            )
            // This weighted spacer pushes the settings icon to the right end of the row, and the
            // 16.dp spacer after it keeps the icon off the edge.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = {
                    viewModel.showCrlConfigScreen()
                }
            ) {
                Icon(
                    imageVector = Icons.Outlined.Settings,
                    contentDescription = null,
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
        }
        Spacer(modifier = Modifier.height(32.dp))
        Box(modifier = Modifier.padding(horizontal = 12.dp)) {
            TextPageDefault(stringResource(id = R.string.settings_about_program_libs_list_titile))
        }
        // Each map key is shown as the library name and its value as the hash, in the map's own
        // iteration order; an empty map leaves only the heading.
        for (entry in uiState.libraries) {
            LibsListItem(entry.key, entry.value)
        }
    }
}

@Composable
fun LibsListItem(libName: String, libHash: String) {
    Column(modifier = Modifier.padding(horizontal = 12.dp)) {
        Spacer(modifier = Modifier.height(20.dp))
        TextPageSmall(
            text = "$libName:",
            color = MaterialTheme.colorScheme.tertiary,
        )
        TextPageSmall(
            text = libHash,
            color = MaterialTheme.colorScheme.tertiary,
        )
        Spacer(modifier = Modifier.height(20.dp))
        DividerLine()
    }
}
