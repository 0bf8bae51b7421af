/*
 * Renders the manage-card error page from the view model's state, collected with lifecycle
 * awareness. The page's cancel action and the system back press both call the same cancel handler,
 * so leaving works the same either way.
 */
package by.peltelin.avid.android.avidreader.features.manage.error

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageError
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions

@Composable
fun ManageCardErrorScreen(
    navActions: ManageCardNavActions,
    viewModel: ManageCardErrorViewModel = hiltViewModel<ManageCardErrorViewModel>().also {
        // Runs only when no view model is passed in, so a caller-supplied one is not given
        // navActions here.
        it.setNavActions(navActions)
    },
) {
    LogScreenOpening("ManageCardErrorScreen")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onLaunchScreen runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    BackHandler {
        viewModel.handleCancel()
    }

    PageError(uiState.errorText, viewModel::handleCancel, Modifier.padding(12.dp))
}
