/*
 * Shows the auth error page and routes its events to a Hilt-provided AuthErrorViewModel. The view
 * model gets the navigation actions before first use, its uiState flow supplies the displayed
 * text, and the back gesture and the page's cancel button both call handleCancel.
 */
package by.peltelin.avid.android.avidreader.features.auth.error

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
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions

@Composable
fun AuthErrorScreen(
    navActions: AuthNavActions,
    viewModel: AuthErrorViewModel = hiltViewModel<AuthErrorViewModel>().apply {
        // The default argument runs on each recomposition, so the same view model instance has
        // navActions reassigned every time.
        this.navActions = navActions
    },
) {
    LogScreenOpening("AuthErrorScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // With the Unit key, onLaunchScreen runs once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // The back press is always consumed here, so it never reaches the default back handling.
    BackHandler(enabled = true) {
        viewModel.handleCancel()
    }

    PageError(
        text = uiState.errorText,
        onCancel = viewModel::handleCancel,
        modifier = Modifier.padding(12.dp),
    )
}
