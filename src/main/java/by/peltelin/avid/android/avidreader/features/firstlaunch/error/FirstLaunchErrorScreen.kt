/*
 * Shows a first-launch error page: a warning icon with a title, then, when the view model's state
 * holds URLs, an intro line and a scrollable list of them, and a continue button at the bottom.
 * The view model receives the navigation actions when the screen is created, its state drives the
 * URL list, and both the launch event and the button tap are forwarded to it.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle
import by.peltelin.avid.android.avidreader.features.firstlaunch.FirstLaunchNavActions

/**
 * The default view model comes from hiltViewModel, which returns the instance scoped to the
 * current owner, so setNavActions hands that same instance the current navActions whenever the
 * default is evaluated.
 */
@Composable
fun FirstLaunchErrorScreen(
    navActions: FirstLaunchNavActions,
    viewModel: FirstLaunchErrorViewModel = hiltViewModel<FirstLaunchErrorViewModel>().also { it.setNavActions(navActions) }
) {
    LogScreenOpening("FirstLaunchErrorScreen")
    // Collection only runs while the lifecycle is at least STARTED, and each new state recomposes
    // the URL list.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // With the Unit key, onLaunchScreen runs once when the screen enters composition and again
    // only if it leaves and re-enters, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val iconWarningPainter = ImageVector.vectorResource(R.drawable.ic_warning)
            Icon(
                imageVector = iconWarningPainter,
                contentDescription = "Error",
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.error
            )
            Spacer(Modifier.width(12.dp))
            TextPageTitle(stringResource(R.string.first_launch_error_screen_crl_load_failed))
        }
        // weight(1f) gives this column all height left over after the title row and the button, so
        // the button stays pinned to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 0.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With an empty list, neither the intro text nor the list is drawn, and the weighted
            // area stays blank.
            if (uiState.urls.isNotEmpty()) {
                TextPageDefault(
                    text = stringResource(R.string.first_launch_error_screen_crl_load_failed_urls)
                )
                Spacer(Modifier.height(8.dp))
                // The list scrolls inside the weighted area, so a long list of URLs cannot push
                // the continue button off screen.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    uiState.urls.forEach {
                        TextPageDefault(text = it)
                    }
                }
            }
        }
        // What continuing does is decided entirely by handleContinue in the view model.
        ButtonBigOptional(
            text = stringResource(R.string.first_launch_error_screen_button_continue),
            onClick = viewModel::handleContinue
        )
    }
}
