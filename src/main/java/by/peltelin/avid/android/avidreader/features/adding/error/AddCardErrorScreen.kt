/*
 * Renders the add-card error page from the view model's state and sends both the on-screen cancel
 * button and the system back gesture to the same cancel handler. The Hilt view model gets the
 * caller's navActions attached before it is used.
 */
package by.peltelin.avid.android.avidreader.features.adding.error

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
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions

@Composable
fun AddCardErrorScreen(
    navActions: AddCardNavActions,
    viewModel: AddCardErrorViewModel = hiltViewModel<AddCardErrorViewModel>().also { it.navActions =
        navActions
    }
) {
    LogScreenOpening("AddCardErrorScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key makes onLaunchScreen run once when the screen enters composition, not again on
    // recomposition.
    LaunchedEffect(Unit,) {
        viewModel.onLaunchScreen()
    }

    // Without this, system back would skip the view model's cancel logic.
    BackHandler {
        viewModel.handleCancel()
    }

    PageError(
        text = uiState.errorText,
        onCancel = viewModel::handleCancel,
        modifier = Modifier.padding(12.dp)
    )
}
