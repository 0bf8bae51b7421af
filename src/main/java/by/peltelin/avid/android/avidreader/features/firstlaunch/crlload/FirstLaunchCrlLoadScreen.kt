/*
 * Shows the first-launch screen that asks the user to wait while CRLs are loaded, with a progress
 * bar. The screen collects the view model's uiState with lifecycle awareness, starts loading
 * through onLaunchScreen and shows the loaded count, total and fraction in the progress bar. The
 * view model is given the navigation actions when it is obtained, before loading starts.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch.crlload

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ItemCounterTitledProgressBar
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle
import by.peltelin.avid.android.avidreader.features.firstlaunch.FirstLaunchNavActions

@Composable
fun FirstLaunchCrlLoadScreen(
    navActions: FirstLaunchNavActions,
    viewModel: FirstLaunchCrlLoadViewModel = hiltViewModel<FirstLaunchCrlLoadViewModel>().apply { setNavActions(navActions) }
) {
    LogScreenOpening("FirstLaunchCrlLoadScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key runs onLaunchScreen once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The weights 1, 1 and 2 share the free height, so the title and progress block sit above
        // centre.
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.idc_logo),
            contentDescription = null,
            modifier = Modifier.size(200.dp, 36.dp)
        )

        Spacer(Modifier.weight(1f))

        TextPageTitle(
            text = stringResource(R.string.first_launch_crl_load_screen_need_to_load_crls),
            textAlign = TextAlign.Center,
        )

        TextPageTitle(
            text = stringResource(R.string.first_launch_crl_load_screen_wait_for_load_finish),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(40.dp))

        // While the total is still null, the bar shows zero progress.
        ItemCounterTitledProgressBar(
            stringResource(R.string.first_launch_crl_load_screen_crl_load_msg),
            uiState.loadedCrlCount,
            uiState.totalCrlCount,
            uiState.progress
        )

        Spacer(Modifier.weight(2f))
    }
}
