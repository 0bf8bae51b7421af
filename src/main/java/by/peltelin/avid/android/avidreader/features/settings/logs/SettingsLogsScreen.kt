/*
 * Shows the settings page that lists log entries and lets the user trigger a download for each
 * one. The screen reads its list from the view model's uiState flow, asks the view model once to
 * load it through onLaunchScreen, and routes back and download clicks back to the same view model.
 * LogListItem draws one entry as a rounded white card with a coloured status line and hands its
 * own data to the download callback.
 */
package by.peltelin.avid.android.avidreader.features.settings.logs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import by.peltelin.avid.android.avidreader.usecases.log.LogItemData

/**
 * The screen keeps no state of its own beyond scroll position; everything it lists comes from
 * uiState.
 */
@Composable
fun SettingsLogsScreen(
    navActions: SettingsNavActions,
    viewModel: SettingsLogsViewModel = hiltViewModel<SettingsLogsViewModel>().apply {
        // The apply block runs each time the default argument is evaluated, so setNavActions is
        // called again on every recomposition of a call that omits viewModel.
        setNavActions(navActions)
    }
) {
    LogScreenOpening("SettingsLogsScreen")

    // Collection pauses while the lifecycle is below STARTED, so the list only updates while the
    // screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The Unit key starts this effect once when the screen enters composition and does not restart
    // it on recomposition, only after the screen leaves and re-enters.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    val scrollState = rememberScrollState()
    // The whole page scrolls as one, so the title and subtitle scroll away together with the
    // entries.
    Column(
        modifier = Modifier.verticalScroll(scrollState)
    ) {
        Spacer(Modifier.height(20.dp))

        ScreenTitle(
            text = stringResource(R.string.settings_logs_title),
            onBackPressed = viewModel::handleBack
        )
        Spacer(Modifier.height(24.dp))

        Box(
            modifier = Modifier.padding(horizontal = 12.dp)
        ) {
            TextPageDefault(text = stringResource(R.string.settings_logs_subtitle))
        }

        Spacer(Modifier.height(12.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Every entry is composed at once rather than lazily, and an empty logList leaves only
            // the title and subtitle.
            uiState.logList.forEach {
                LogListItem(it) { item ->
                    viewModel.onDownloadButtonClick(item)
                }
            }
        }

        Spacer(Modifier.height(12.dp))
    }
}

@Composable
fun LogListItem(
    data: LogItemData,
    onDownload: (LogItemData) -> Unit
) {
    // Padding comes before clip so the 12dp margin sits outside the card, and clip comes before
    // background so the white fill gets the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all width the icon button does not take, which
            // keeps the button at the right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                TextPageSmall(text = data.name, color = MaterialTheme.colorScheme.tertiary)

                // Any type other than ERROR, OK or CURRENT shows only the name, with no status
                // line.
                when (data.type) {
                    LogItemData.Type.ERROR -> TextPageSmall(
                        text = stringResource(R.string.settings_logs_type_crash),
                        color = MaterialTheme.colorScheme.error
                    )

                    LogItemData.Type.OK -> TextPageSmall(
                        text = stringResource(R.string.settings_logs_type_ok),
                        color = MaterialTheme.colorScheme.primary
                    )

                    LogItemData.Type.CURRENT -> TextPageSmall(
                        text = stringResource(R.string.settings_logs_type_current),
                        color = MaterialTheme.colorScheme.primary
                    )

                    else -> {}
                }
            }

            // The lambda captures this item's data, so the screen's handler learns which entry was
            // tapped.
            IconButton(onClick = { onDownload(data) }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_download),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.tertiary
                )
            }
        }
    }
}
